/*
 * Abstract base that gives subclasses Serializable and Cloneable, with no members.
 */
package com.ixtavex.chinaweather.bean;

import java.io.Serializable;

public abstract class AbsInfo implements Serializable, Cloneable{

    private static final long serialVersionUID = 1L;
}
