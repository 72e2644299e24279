package com.quaviza.canvas;

/**
 * Has no members; NumberingLevel uses it as the marker type.
 */
public class NumberMarker 
{
}
