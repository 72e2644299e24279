package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.MoveToCommand;

/**
 * moveTo as built by MoveToHandler.
 */
public class MoveTo extends MoveToCommand {
}
