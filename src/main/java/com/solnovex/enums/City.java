/*
 * Maps four city ids to WorldPositions respawn points; getById returns null for an unknown id.
 */
package com.solnovex.enums;

import com.badlogic.gdx.math.Vector3;
import com.solnovex.utils.WorldPositions;

public enum City {
	
	LUNERA(0, WorldPositions.LUNERA_RESPAWN),
	PANUK(1, WorldPositions.PANUK_RESPAWN),
	DRAGON_ISLAND(2, WorldPositions.DRAGON_ISLAND_RESPAWN),
	UMBRA(3, WorldPositions.UMBRA_RESPAWN);

	public final int id;
	/**
	 * The same Vector3 object that WorldPositions exposes; changing its coordinates moves this
	 * respawn point everywhere.
	 */
	public final Vector3 respawnAt;

	City(int id, Vector3 respawnAt) {
		this.id = id;
		this.respawnAt = respawnAt;
	}

	public static City getById(int id) {
	    for(City e : values()) {
	       if(e.id == id) return e;
	    }
	    return null;
	}
	
}
