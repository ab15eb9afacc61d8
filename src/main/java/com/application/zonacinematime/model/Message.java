/*
 * Holds one chat message parsed by Gson: ids, sender name, role, text, time and image, all kept as
 * the raw strings received.
 */
package com.application.zonacinematime.model;

import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("message_id")
    public String messageId;
    @SerializedName("name")
    public String name;
    /**
     * The JSON key user_id lands in the field useId, which is read through getUseId.
     */
    @SerializedName("user_id")
    public String useId;

    public String getDate_time() {
        return date_time;
    }

    /**
     * The time stays a plain string; nothing here parses or checks its format.
     */
    @SerializedName("date_time")
    public String date_time;
    @SerializedName("message_text")
    public String message_text;
    @SerializedName("role")
    public String role;

    public String getImage() {
        return image;
    }

    @SerializedName("image")
    public String image;

    public String getMessageId() {
        return messageId;
    }

    public String getMessage_text() {
        return message_text;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getUseId() {
        return useId;
    }

}
