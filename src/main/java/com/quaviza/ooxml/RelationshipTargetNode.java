/*
 * Turns relationship targets, looked up by id, into package paths and derives their folder and
 * matching .rels path.
 */
package com.quaviza.ooxml;

public class RelationshipTargetNode extends XmlNode {
	
	public String getTargetFolder(String id, String folder) {
		String path = resolveTarget(id, folder);
		return (path != null)? path.substring(0, path.lastIndexOf("/")) : null; 
	}
	public String getTargetRelsPath(String id, String folder) {
		String result = null;
		String path = resolveTarget(id, folder);
		if (path != null) {
			int index = path.lastIndexOf("/");
			// For ppt/slides/slide1.xml this yields ppt/slides/_rels/slide1.xml.rels.
			result = path.substring(0, index)+"/_rels/"+path.substring(index+1,path.length())+".rels";
		} 		
		return result; 
	}
	
	public String resolveTarget(String id, String folder) {
		String path = null;
		XmlNode child = getChild(id);
		if (child != null) {
			String target = ((TargetNode)child).getTarget();
			// A leading slash marks a root-relative target and is dropped; otherwise the target is
			// appended to folder without normalising, so ../a.xml under ppt/slides becomes
			// ppt/slides/../a.xml.
			path = (target != null) ? ((target.charAt(0) == '/') ? target.substring(1) : folder+"/"+target) : null;
		}		
		
		return path;
	}
	
	public String getPathOf(String id) {
		String path = null;
		XmlNode child = getChild(id);
		if (child != null) {
			path = ((TargetNode)child).getPath();
		}
		return path;
	}
	
	public String getThemePath() {
		String path = null;
		// Theme and table-style paths come from children stored under fixed keys rather than ids.
		XmlNode child = getChild("TAG_Key_Theme");
		if (child != null) {
			path = ((TargetNode)child).getPath();
		}
		return path;
	}

	public String getTableStylesPath() {
		String path = null;
		XmlNode child = getChild("TAG_Key_TableStyles");
		if (child != null) {
			path = ((TargetNode)child).getPath();
		}
		return path;
	}
}
