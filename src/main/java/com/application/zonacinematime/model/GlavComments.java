/*
 * Groups Comment items under a title for an expandable list; the lint suppression covers the
 * Parcelable CREATOR check inherited from ExpandableGroup.
 */
package com.application.zonacinematime.model;

import android.annotation.SuppressLint;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

@SuppressLint("ParcelCreator")
public class GlavComments extends ExpandableGroup<Comment> {

    public GlavComments(String title, List<Comment> items) {
        super(title, items);
    }

}
