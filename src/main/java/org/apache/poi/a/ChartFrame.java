package org.apache.poi.a;

import org.apache.poi.render.Transform;

/**
 * The frame a chart is rendered into.
 */
public class ChartFrame extends Transform {
}
