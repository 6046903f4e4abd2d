/*
 * Wraps a native address in a long; getCPtr yields that address, or 0 for a null wrapper.
 */
package com.badlogic.gdx.physics.bullet.softbody;

public class SWIGTYPE_p_btSoftBody__sRayCast {
  /**
   * Only written by the constructors.
   */
  private long swigCPtr;

  protected SWIGTYPE_p_btSoftBody__sRayCast(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_btSoftBody__sRayCast() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_btSoftBody__sRayCast obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
