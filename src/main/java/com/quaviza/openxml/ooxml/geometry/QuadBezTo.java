package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.QuadBezierCommand;

/**
 * quadBezTo as built by QuadBezToHandler.
 */
public class QuadBezTo extends QuadBezierCommand {
}
