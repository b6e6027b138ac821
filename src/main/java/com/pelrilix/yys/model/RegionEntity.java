/*
 * One region choice: a numeric id and a display name.
 */
package com.pelrilix.yys.model;

public class RegionEntity {

    public int id;
    public String regionName;
}
