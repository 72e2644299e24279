package com.quaviza.wmf;

import com.quaviza.wmf.device.PageSetup;
import com.quaviza.draw.Renderer;
import com.quaviza.drawing.brush.Document2;

import java.io.InputStream;

public class WmfDecoder {

    public WmfDecoder() {}

    /**
     * decode a stream into a {@code Document2}.
     */
    public void decode(InputStream in, PageSetup view) throws WmfException {
        // A null stream or view is rejected here; later parse failures do not raise this
        // exception.
        if (in == null || view == null) {
            throw new WmfException("invalid file format(enwmf).");
        }

        // The view must be a Document2; any other PageSetup throws ClassCastException.
        Document2 ctx = (Document2)view;

        // assemble a decoder
        WmfParser decoder = new WmfParser();

        // then parse and put it to bitmap
        Renderer canvas = new Renderer();
        canvas.prepare(null, ctx.getViewSize());
        decoder.parse(in, canvas);

        // update image
        ctx.setBitmap(canvas.getBitmap(), 0.0f);
    }
}
