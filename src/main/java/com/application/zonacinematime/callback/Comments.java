/*
 * Gson target for a comments answer: a status, a count and the comment list. Status starts as an
 * empty string, count as 0 and the list as an empty list.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Comment;

import java.util.ArrayList;
import java.util.List;

public class Comments {

    public String status = "";
    public int count;
    public List<Comment> comments = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
