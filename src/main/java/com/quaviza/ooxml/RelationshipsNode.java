/*
 * Searches a map of relationship lists for one whose Relationship entries carry a given path. Each
 * child is expected to be a RelationshipList; its Relationship child holds the entries, and each
 * entry's path attribute is compared case-insensitively. Both methods return on the first match in
 * iteration order, which follows insertion order when the map was created by putChild.
 */
package com.quaviza.ooxml;

import com.quaviza.ooxml.slide.RelationshipList;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RelationshipsNode extends XmlNode {
	public RelationshipList findOwnerByPath(String path)
	{
		if(children != null)
		{
			Set<Map.Entry<String,XmlNode>> entries = children.entrySet();
			Iterator<Map.Entry<String,XmlNode>> iterator = entries.iterator();
			while(iterator != null && iterator.hasNext())
			{
				Map.Entry<String, XmlNode> entry = iterator.next();
				// A child that is not a RelationshipList fails this cast; lists with no
				// Relationship child or no entries are skipped.
				RelationshipList relationshipList = (RelationshipList) entry.getValue();
				XmlNode relationship = relationshipList.getChild("Relationship");
				if (relationship != null && relationship.children != null)
				{
					Set<Map.Entry<String,XmlNode>> relationshipEntries = relationship.children.entrySet();
					Iterator<Map.Entry<String,XmlNode>> relationshipEntriesIterator = relationshipEntries.iterator();
					while (relationshipEntriesIterator != null && relationshipEntriesIterator.hasNext())
					{
						XmlNode node = relationshipEntriesIterator.next().getValue();
						if (node != null)
						{
							String value = node.getAttribute("path");
							// A null path never matches, since equalsIgnoreCase returns false for
							// null, so the method then returns null.
							if (value != null && value.equalsIgnoreCase(path))
							{
								return relationshipList;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	public XmlNode findRelationshipByPath(String path)
	{
		if(children != null)
		{
			Set<Map.Entry<String,XmlNode>> entries = children.entrySet();
			Iterator<Map.Entry<String,XmlNode>> iterator = entries.iterator();
			while(iterator != null && iterator.hasNext())
			{
				Map.Entry<String, XmlNode> entry = iterator.next();
				XmlNode relationship = ((RelationshipList)entry.getValue()).getChild("Relationship");
				if (relationship != null && relationship.children != null)
				{
					Set<Map.Entry<String,XmlNode>> relationshipEntries = relationship.children.entrySet();
					Iterator<Map.Entry<String,XmlNode>> relationshipEntriesIterator = relationshipEntries.iterator();
					while (relationshipEntriesIterator != null && relationshipEntriesIterator.hasNext())
					{
						XmlNode node = relationshipEntriesIterator.next().getValue();
						if (node != null)
						{
							String value = node.getAttribute("path");
							if (value != null && value.equalsIgnoreCase(path))
							{
								// Returns the container holding the matching entry, not the entry
								// itself.
								return relationship;
							}
						}
					}
				}
			}
		}
		return null;
	}
}
