package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.ArcToCommand;

/**
 * arcTo as built by ArcToHandler.
 */
public class ArcTo extends ArcToCommand {
}
