/*
 * Formats a second count with integer division and remainders: 3725 gives 1:02:05, 125 gives 2:05,
 * and 59 gives 0:59. Hours do not wrap, so 90000 gives 25:00:00.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Writes a duration given in seconds as m:ss, or h:mm:ss from one hour on
 * (/WEB-INF/tags/time.tag). Nothing is written for no value.
 */
public class time_tag extends SimpleTagSupport {

    private Long value;

    public void setValue(Long value) {
        this.value = value;
    }

    @Override
    public void doTag() throws JspException, IOException {
        if (value == null) {
            return;
        }
        long s = value;
        String text = s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%d:%02d", s / 60, s % 60);
        getJspContext().getOut().write(text);
    }
}
