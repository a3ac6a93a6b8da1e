/*
 * Holds a time, name, gender and profession, all set once by the constructor and not changed
 * afterwards.
 */
package com.fenlatec.media.data.bean;

public class MessageHeadModel {
    private String time;
    private String name;
    private String gender;
    private String profession;

    public MessageHeadModel(String time, String name, String gender, String profession) {
        this.time = time;
        this.name = name;
        this.gender = gender;
        this.profession = profession;
    }
}
