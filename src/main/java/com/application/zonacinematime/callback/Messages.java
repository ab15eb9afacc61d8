/*
 * Gson target for a messages answer: a status, a count and the message list. Status starts as an
 * empty string, count as 0 and the list as an empty list.
 */
package com.application.zonacinematime.callback;

import com.application.zonacinematime.model.Message;

import java.util.ArrayList;
import java.util.List;

public class Messages {

    public String status = "";
    public int count;
    public List<Message> messages = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
