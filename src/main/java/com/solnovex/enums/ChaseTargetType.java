/*
 * Three chase behaviours with ids 0 to 2 matching declaration order; getById returns null for any
 * other id.
 */
package com.solnovex.enums;

public enum ChaseTargetType {
 
  DONT_CHASE(0),
  CHASE(1),
  CHASE_STICKY(2);

  public final int id;
 
  ChaseTargetType(int id) {
    this.id = id;
  }
 
  public static ChaseTargetType getById(int id) {
    for(ChaseTargetType e : values()) {
       if(e.id == id) return e;
    }
    return null;
  }
	    
}
