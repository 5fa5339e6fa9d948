/*
 * Turns a ResponseResult into one box, choosing the error or info class from isError.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;

/**
 * Shows the outcome of the last submission (/WEB-INF/tags/responseResult.tag): an error box with
 * the error title over the message, or a notice. Nothing is written when there is no result.
 */
public class responseResult_tag extends SimpleTagSupport {

    private ResponseResult result;
    private String errorTitle;

    public void setResult(ResponseResult result) {
        this.result = result;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    @Override
    public void doTag() throws JspException, IOException {
        if (result == null) {
            return;
        }
        StringBuilder b = new StringBuilder(result.isError() ? "<div class=\"error\">" : "<div class=\"info\">");
        // The title shows only for errors and only when it has non-whitespace text, which is
        // trimmed; an info box never gets one.
        if (result.isError() && errorTitle != null && !errorTitle.isBlank()) {
            b.append("<strong>").append(errorTitle.trim()).append("</strong>");
        }
        // The message always passes through TagMarkup.escape, so quotes in it come out as
        // entities, as WebPagesTest expects with &#034;Name&#034;.
        b.append("<p>").append(TagMarkup.escape(result.getMessage())).append("</p></div>");
        getJspContext().getOut().write(b.toString());
    }
}
