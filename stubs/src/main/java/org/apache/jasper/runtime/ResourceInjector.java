// Stands in for org.apache.jasper.runtime.ResourceInjector, the Jasper type of the GlassFish JSP runtime the compiled pages read from the application, which jsp-impl 2.2 lacks.
package org.apache.jasper.runtime;

import javax.servlet.jsp.tagext.JspTag;

/**
 * Injects container resources into a tag handler before the page uses it. The compiled pages read
 * an instance from the application attribute "com.sun.appserv.jsp.resource.injector"; a container
 * that offers none leaves the attribute unset and the pages skip the injection.
 */
public interface ResourceInjector {

    void inject(JspTag handler) throws Exception;
}
