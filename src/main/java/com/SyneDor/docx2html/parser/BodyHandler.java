/*
 * Builds a BodyModel from a document part. A background or fill element is parsed by a lazily
 * created BackgroundHandler. A body element is parsed by a lazily created content BodyHandler,
 * which receives any background model parsed so far under a fixed key. When body closes, its model
 * becomes this handler's result and is passed to the renderer. At document end, a run that is not
 * standalone asks the renderer to stop and drops the model.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.content.BodyModel;
import com.SyneDor.docx2html.content.BackgroundHandler;

import org.xml.sax.Attributes;

public class BodyHandler extends BaseSaxHandler {
    private com.SyneDor.docx2html.content.BodyHandler child2 = null;
    private ElementHandler nextHandler = null;
    private ElementHandler backgroundHandler = null;
    private ElementHandler pendingHandler = null;
    private boolean standalone = false;
    private DocumentRenderer listener = null;

    public BodyHandler(DocumentRenderer documentRenderer, boolean standalone) {
        this.listener = documentRenderer;
        this.standalone = standalone;
    }

    private ElementHandler getBackgroundHandler() {
        if (this.backgroundHandler == null) {
            this.backgroundHandler = new BackgroundHandler(this.listener);
        }
        return this.backgroundHandler;
    }

    private com.SyneDor.docx2html.content.BodyHandler getBodyHandler() {
        if (this.child2 == null) {
            this.child2 = new com.SyneDor.docx2html.content.BodyHandler(this.listener, this.standalone, false);
        }
        return this.child2;
    }

    public boolean hasBody() {
        return this.child2 != null;
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("background") || localName.equalsIgnoreCase("fill")) {
            this.child = getBackgroundHandler();
            this.child.beginElement(url, localName, qName, attributes);
            // beginElement names the model after the tag, so overwriting the name afterwards gives
            // background and fill the same name.
            this.child.getModel().name = "background";
        } else if (localName.equalsIgnoreCase("body")) {
            this.child = getBodyHandler();
            // Only a background parsed before body is attached, because it is read from the field
            // here, not created.
            if (this.backgroundHandler != null) {
                this.child.getModel().putChild("Key_Document_Bg", this.backgroundHandler.getModel());
            }
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        if (localName.equalsIgnoreCase("body")) {
            // Reached only when a child's subtree closes. After a background subtree this does
            // nothing; after body, child is the content BodyHandler, whose model is taken as a
            // BodyModel.
            this.model = this.child.getModel();
            if (this.listener != null) {
                this.listener.onBodyParsed((BodyModel) this.model);
            }
        }
    }

    @Override
    public void onDocumentEnd() {
        if (this.listener != null && !this.standalone) {
            this.listener.requestStop();
            this.model = null;
        }
    }
}
