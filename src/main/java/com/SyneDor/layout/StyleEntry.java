package com.SyneDor.layout;

public class StyleEntry 
{
	public StyleEntry()
	{
		this.runProps = null;
		this.shading = null;
	}
	
	public PropertySet runProps = null;
	public ShadeInfo shading = null;
	
	// This is used to merge properties from different style entries
	public void mergeFrom(StyleEntry p)
	{
		// Only fills parts that are missing here. Values already present always win over p.
		if (p == null) return;
		
		if (this.runProps == null && p.runProps != null) 
		{
			// A copy, so a later merge into this entry leaves the set that p holds as it is.
			this.runProps = new PropertySet();
			this.runProps.overlayFrom(p.runProps);
		}
		else if (p.runProps != null)
		{
			// Merge them
			if (this.runProps.shadingProps == null) this.runProps.shadingProps = p.runProps.shadingProps;
			if (this.runProps.borderProps == null) this.runProps.borderProps = p.runProps.borderProps;
			if (this.runProps.fontProps == null) this.runProps.fontProps = p.runProps.fontProps;
			if (this.runProps.paragraphProps == null) this.runProps.paragraphProps = p.runProps.paragraphProps;
			if (this.runProps.tabProps == null) this.runProps.tabProps = p.runProps.tabProps;
			if (this.runProps.tableProps == null) this.runProps.tableProps = p.runProps.tableProps;
			if (this.runProps.characterProps == null) this.runProps.characterProps = p.runProps.characterProps;
		}
		
		if (this.shading == null && p.shading != null)
		{
			// A new, unset one that the merge below fills, for the same reason.
			this.shading = new ShadeInfo();
		}
		if (p.shading != null)
		{
			// Merge them
			if (this.shading.color == 0) this.shading.color = p.shading.color;
			// UNSET_VALUE equals the default style and width, so defaults are treated as unset and
			// overwritten.
			if (this.shading.style == ShadeInfo.UNSET_VALUE) this.shading.style = p.shading.style;
			if (this.shading.width == ShadeInfo.UNSET_VALUE) this.shading.width = p.shading.width;
		}
	}
}
