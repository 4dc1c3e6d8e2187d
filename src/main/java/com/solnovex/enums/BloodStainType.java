/*
 * Six stain kinds with ids 0 to 5; getById never returns null and falls back to HIT, so getById(9)
 * gives HIT.
 */
package com.solnovex.enums;

public enum BloodStainType {
 
  HIT(0),
  BIG_ONE(1),
  BIG_TWO(2), 
  BIG_THREE(3),
  DEAD_BODY(4),
  GHOST(5);
 
  public final int id;
 
  BloodStainType(int id) {
    this.id = id;
  }
 
  public static BloodStainType getById(int id) {
    for(BloodStainType e : values()) {
       if(e.id == id) return e;
    }
    return BloodStainType.HIT;
  }

	    
}
