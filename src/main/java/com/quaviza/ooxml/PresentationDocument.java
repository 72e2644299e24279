/*
 * Root container for a parsed presentation package: each part is stored as a child under a fixed
 * key in this node's own child map, and the getters cast the stored node back to its expected
 * type. Slide masters, slide layouts and image paths live in sub-maps that the put methods create
 * on first use. Slide masters are located by matching a relationship path, and one lacking its
 * sldMaster child is parsed on demand through the parser passed to the constructor.
 */
package com.quaviza.ooxml;

import com.quaviza.openxml.sax.PptxDocumentParser;
import com.quaviza.ooxml.theme.Theme;
import com.quaviza.ooxml.slide.RelationshipList;
import com.quaviza.ooxml.slide.Slide;
import com.quaviza.ooxml.slidemgr.SlideContent;
import com.quaviza.ooxml.slidemgr.SlideRef;
import com.quaviza.table.TableStyleList;

public class PresentationDocument extends XmlNode
{
	/**
	 * Called by findSldMaster to parse a master whose sldMaster child is absent.
	 */
	private PptxDocumentParser loader = null;

    public PresentationDocument(PptxDocumentParser loader) {
        this.loader = loader;
    }

    public void setRootRelationship(XmlNode relationship)
    {
        this.putChild("Key_RootRelationShip", relationship);
    }

    public XmlNode getRootRelationship()
    {
        return getChild("Key_RootRelationShip"); 
    }

    public void setPresentation(XmlNode presentation) {
    	putChild("Key_Presentation",presentation);
    }

    public PresentationNode getPresentation()
    {
        XmlNode node = getChild("Key_Presentation");
        // The stored node must be a PresentationNode or the cast fails; getSldSize depends on
        // this.
        return (node != null) ? (PresentationNode)(node) : null;
    }

    public void setPresentationRelationship(XmlNode presentationRelationship)
    {
        this.putChild("Key_PresentationRelationShip", presentationRelationship);
    }

    public XmlNode getPresentationRelationship()
    {
        return getChild("Key_PresentationRelationShip"); 
    }

    public void setSldMasterMap(XmlNode sldMasterMap)
    {
    	this.putChild("Key_SldMasterMap", sldMasterMap);
    }

    public XmlNode getSldMasterMap()
    {
        return getChild("Key_SldMasterMap"); 
    }

    public void putSldMaster(String key, XmlNode sldMaster)
    {
        XmlNode node = getSldMasterMap();
		
		if (node == null) {
			// Created as a RelationshipsNode because findSldMaster and findSldMasterEntry cast the
			// map to that type to search it by path.
			node = new RelationshipsNode();
			setSldMasterMap(node);
		}
		node.putChild(key, sldMaster);
    }

    public void setSldLayoutMap(XmlNode sldLayoutMap)
    {
        this.putChild("Key_SldLayoutMap", sldLayoutMap);
    }

    public XmlNode getSldLayoutMap()
    {
        return getChild("Key_SldLayoutMap"); 
    }

    public void putSldLayout(String key, XmlNode sldLayout)
    {
        XmlNode node = getSldLayoutMap();
		
		if (node == null) {
			node = new XmlNode();
			setSldLayoutMap(node);
		}
		node.putChild(key, sldLayout);
    }

    public SlideContent findLayoutPart(String key)
    {
    	SlideContent slideLayout = null;
        // A null key skips the lookup and returns null; any entry found must be a SlideRef.
        XmlNode part = (key != null) ? findSldLayoutEntry(key) : null;
		if (part != null) {
			slideLayout = ((SlideRef) part).getSlideLayout();
		}
		return slideLayout;
    }

    public SlideRef findSldLayoutEntry(String key)
    {
        XmlNode node = getSldLayoutMap();
		if (node != null) {
			node =  node.getChild(key);
			if (node != null) {
				return (SlideRef)node;
			}
		}
		return null;
    }

    public Slide findSldMaster(String key)
    {
    	Slide sldMaster = null; 
        if (key != null) {
        	XmlNode node  = getSldMasterMap();
			if (node != null) {
				// The key is a part path, matched case-insensitively against the path attributes
				// of each relationship list in the map.
				RelationshipList slideMaster = ((RelationshipsNode) node).findOwnerByPath(key);
				if (slideMaster == null) {
					return null;
				}
				sldMaster = (Slide) slideMaster.getChild("sldMaster");
				if (sldMaster == null) {
					// Parsing happens only when the list has no sldMaster child; the parser's
					// result is cast to Slide.
					sldMaster = (Slide) loader.parseSlideMaster(slideMaster); 					
				}
			}
        }
		return sldMaster;
    }

    public XmlNode findSldMasterEntry(String key)
    {
        XmlNode sldMasterEntry = null;
        XmlNode node = (key != null) ? getSldMasterMap() : null;
		if (node != null) {			
			// Returns the Relationship container of the first matching list, not the single
			// matching entry.
			sldMasterEntry = ((RelationshipsNode) node).findRelationshipByPath(key); 
		}
		return sldMasterEntry;
    }

    public  XmlNode getSldSize()
    {
        PresentationNode node = getPresentation();
        return (node != null) ? node.getSldSize() : null;
    }

    public XmlNode getImageMap()
    {
        return getChild("Key_ImageMap"); 
    }

    public void setImageMap(XmlNode imageMap)
    {
        this.putChild("Key_ImageMap", imageMap); 
    }

    public String getImagePath(String id) {
		String result = null;
		
		XmlNode node = getImageMap();
		
		if (node != null) {
			// The image map keeps id-to-path pairs as attributes, so an unknown id or a missing
			// map yields null.
			result =  node.getAttribute(id);
		}
		
        return  result;
    }

    public void putImagePath(String id, String path)
    {
        XmlNode node = getImageMap();
		
		if (node == null) {
			node = new XmlNode();
			setImageMap(node);
		}
		node.putAttribute(id, path);
    }
    
    public void setThemeRelationship(XmlNode themeRelationship)
    {
        putChild("TAG_Key_Theme",themeRelationship); 
    }
    
    public Theme getTheme() {
    	XmlNode theme = getChild("TAG_Key_Theme");
    	return (theme != null) ? (Theme)theme : null; 
    }
    
    public void putRelationship(String key, XmlNode relationship) {
    	putChild(key, relationship);
    }
    
    /**
     * The child under id, whatever key putRelationship used, is cast to Theme.
     */
    public Theme getNodeOf(String id) {
    	return (Theme) getChild(id);
    }
	
	public void setTableStyles(XmlNode tableStyles) {
		putChild("TAG_Key_TableStyles", tableStyles);
	}
	
	public void setDefaultTableStyles(XmlNode defaultTableStyles) {
		putChild("TAG_Key_default_TableStyles", defaultTableStyles);
	}
	
	public TableStyleList getTableStyles() {
		XmlNode node = getChild("TAG_Key_TableStyles");
		// Both table-style getters expect a TableStyleList under their key; if nothing is stored
		// there, they return null.
		return (node != null) ? ((TableStyleList)node) : null;
	}

	public TableStyleList getDefaultTableStyles() {
		XmlNode node = getChild("TAG_Key_default_TableStyles");
		return (node != null) ? ((TableStyleList)node) : null;
	}
}
