/*
 * Bullet picture node that adds no members to XmlNode.
 */
package com.quaviza.text;

import com.quaviza.ooxml.XmlNode;

public class BulletPicture extends XmlNode {

}
