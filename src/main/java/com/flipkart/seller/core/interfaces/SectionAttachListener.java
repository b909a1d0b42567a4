package com.flipkart.seller.core.interfaces;

/**
 * A host told the title of the section a fragment has just attached.
 */
public interface SectionAttachListener {

    void onSectionAttached(CharSequence title);
}
