/*
 * A bare id and name pair with no other state or methods.
 */
package com.pelrilix.yys.model;

public class WinWorldTourismAroundResponse {

    public int id;
    public String name;
}
