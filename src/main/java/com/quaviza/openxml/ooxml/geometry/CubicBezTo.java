package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.CubicBezierCommand;

/**
 * cubicBezTo as built by CubicBezToHandler.
 */
public class CubicBezTo extends CubicBezierCommand {
}
