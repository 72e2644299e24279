package com.quaviza.openxml.ooxml.geometry;

import com.quaviza.openxml.model.geometry.LineToCommand;

/**
 * lnTo as built by LnToHandler.
 */
public class LnTo extends LineToCommand {
}
