// Stand-in for the TagCloudLinkView library's Tag entity (com.ns.developer.tagview): only the
// members this app calls.
package com.ns.developer.tagview.entity;

/** A tag: an id and the text shown for it. */
public class Tag {

	private final int id;
	private final String text;

	public Tag(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
