/*
 * A list of libGDX Polygon shapes under its own type name; it adds no members.
 */
package com.pelvevan.gp;

import com.badlogic.gdx.math.Polygon;

import java.util.ArrayList;

public class HitList extends ArrayList<Polygon>
{

}
