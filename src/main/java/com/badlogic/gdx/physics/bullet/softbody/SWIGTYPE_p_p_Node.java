/*
 * Wraps one native address in a long; getCPtr returns it, or 0 for null.
 */
package com.badlogic.gdx.physics.bullet.softbody;

public class SWIGTYPE_p_p_Node {
  /**
   * 0 unless given by the constructor.
   */
  private long swigCPtr;

  protected SWIGTYPE_p_p_Node(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_Node() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_Node obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
