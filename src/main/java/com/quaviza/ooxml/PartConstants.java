/*
 * Supplies shared integer type codes, chart node-type aliases, three namespace URI strings, and
 * stateless helpers for package part paths. The path helpers split on the last "/" or on every
 * "/", and namespaceOf maps a kind code to one of the namespace fields.
 */
package com.quaviza.ooxml;

public class PartConstants {
	
    public static Integer typeCode0 = 0;
    public static Integer typeCode1 = 1;
    public static Integer typeCode2 = 2;
    public static Integer typeCode3 = 3;
    public static Integer typeCode4 = 4;
    public static Integer typeCode5 = 5;
    public static Integer typeCode6 = 6;
    public static Integer typeCode7 = 7;
    public static Integer typeCode8 = 8;
    public static Integer typeCode9 = 9;
    public static Integer typeCode10 = 10;
    public static Integer typeCode11 = 11;
    public static Integer typeCode12 = 12;
    public static Integer typeCode13 = 13;
    public static Integer typeCode14 = 14;
    public static Integer typeCode15 = 15;
    public static Integer typeCode16 = 16;
    public static Integer typeCode17 = 17;
    public static Integer typeCode18 = 18;
    public static Integer typeCode19 = 19;
    public static Integer typeCode20 = 20;
    public static Integer typeCode21 = 21;

    // node types of chart elements
    public static Integer SERIES = typeCode1;
    /**
     * These aliases copy the Integer held by the typeCode fields when the class initializes, so a
     * later reassignment of a typeCode field does not change them.
     */
    public static Integer AXIS_ID = typeCode2;
    public static Integer CHART_GROUP = typeCode3;
    public static Integer VALUE_AXIS = typeCode4;
    public static Integer CATEGORY_AXIS = typeCode5;
    public static Integer LAYOUT = typeCode6;

	
	
	public static String presentationNamespace = "http://schemas.openxmlformats.org/presentationml/2006/main";
	
	public static String drawingNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";

	public static String relationshipsNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	
	/**
	 * "ppt/slides/slide1.xml" gives "ppt/slides". A path with no slash, or with only a leading
	 * one, gives "".
	 */
	public static String parentPath(String path) {
		String parent = "";
		int index = path.lastIndexOf("/");
		if(index > 0)
		{
			parent = path.substring(0, index);
		}
		return parent;
	}
	
	/**
	 * "ppt/slides/slide1.xml" gives "ppt/slides/_rels/slide1.xml.rels", and "a.xml" gives
	 * "_rels/a.xml.rels".
	 */
	public static String relsPathOf(String sourcePath) {
		String  result= "";
		int index = sourcePath.lastIndexOf("/");

        if(index > 0){
            // The text after the last slash is the file name, so the .rels part sits in a _rels
            // folder beside the source part.
            result = sourcePath.substring(0, index) + "/_rels/" + sourcePath.substring(index+1, sourcePath.length()) + ".rels";
        }
        else {
        	result = "_rels/" + sourcePath + ".rels";
        }
        
		return result;
	}
	
	/**
	 * Walks the segments from the end, and each ".." drops itself and the segment before it.
	 * "ppt/slides/../media/a.png" gives "ppt/media/a.png". Consecutive ".." segments drop as many
	 * segments before them.
	 */
	public static String normalizePath(String sourcePath) {
		String path = "";
		// A leading slash gives an empty first segment, which is prepended as "" and so keeps the
		// result starting with "/".
		String[] paths = sourcePath.split("/");
		int skip = 0;
		// For "a/b/../../c" the walk keeps c, counts two "..", then drops b and a, giving "c". A
		// ".." with nothing left before it is discarded, so "../x" gives "x".
		for (int i = paths.length-1; i >= 0; i--) {
			String s = paths[i];
			if (s.equalsIgnoreCase("..")) {
				skip++;
			} else if (skip > 0) {
				skip--;
			} else if (path.length() == 0) {
				path = s;
			} else {
				path = s+"/"+path;
			}
			
		}		
		return path;
	}
	
	/**
	 * namespaceOf compares these codes by value, so reassigning kindDrawing or kindRelationships
	 * changes which code selects those namespaces.
	 */
	public static int kindDefault = 0;
	public static int kindDrawing = 1;
	public static int kindRelationships = 2;
	
	/**
	 * Any kind other than drawing or relationships gets the presentation namespace.
	 */
	public static String namespaceOf(int kind) {
		String namespace = presentationNamespace;
		if(kind == kindDrawing) {
			namespace = drawingNamespace;
		}
		else if (kind == kindRelationships) {
			namespace =  relationshipsNamespace;
		}
		return namespace;
	}
	
}
