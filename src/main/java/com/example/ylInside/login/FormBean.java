/*
 * Holds one form row's label, value, unit and display flags as public mutable fields; its
 * constructors turn any value into text.
 */
package com.example.ylInside.login;

public class FormBean {
    public String font;
    public String content;
    public String unit;
    public String copyContent;
    public String ruleCode;
    /**
     * Every constructor leaves these defaults as they are: empty tips, submittable, type "def" and
     * not clickable.
     */
    public String tips = "";
    public boolean canSubmit = true;
    public String type = "def";
    public boolean canClick = false;

    public FormBean() {

    }

    public FormBean(String font, Object content) {
        this.font = font;
        // String.valueOf turns a null value into the text "null", and a number such as 5 into "5".
        this.content = String.valueOf(content);
    }

    public FormBean(String font, Object content, String unit) {
        this.font = font;
        this.content = String.valueOf(content);
        this.unit = unit;
    }
}
