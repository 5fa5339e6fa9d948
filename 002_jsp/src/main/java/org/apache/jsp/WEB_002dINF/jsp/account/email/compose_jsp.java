/*
 * Renders an HTML page for emailing files: a form that posts to /action/EmailFile with recipient,
 * sender, subject, message, hidden file names, optional password protection, a link-expiry choice
 * and a download limit. _jspService writes the head, includes the contact-list resource and runs
 * the form tag, whose body is ComposeFragment case 0; each labelled field gets its row layout from
 * another ComposeFragment case. Field values come from the request-scope beans viewHelper and
 * transferDetails and from request parameters. Page-scope variables such as maxDownloads and
 * maxDownloadsEnabled are set before the fields that read them. Tag pools created in _jspInit are
 * shared by all helper methods and released in _jspDestroy.
 */
package org.apache.jsp.WEB_002dINF.jsp.account.email;

import com.elrorio.inet.mft.AdHocTransferDetails;
import com.elrorio.inet.mft.subsystems.adhoctransfer.web.ViewHelper;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.form_tag;
import org.apache.jsp.tag.web.image_tag;
import org.apache.jsp.tag.web.input_tag;
import org.apache.jsp.tag.web.js.i18n_tag;
import org.apache.jsp.tag.web.label_tag;
import org.apache.jsp.tag.web.responseResult_tag;
import org.apache.jsp.tag.web.script_tag;
import org.apache.jsp.tag.web.select_tag;
import org.apache.jsp.tag.web.style_tag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.UrlTag;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;

public final class compose_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the PageContext for each request in _jspService.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Included fragments and tag files this page is built from, reported through getDependants so
   * the container can tell when any of them changes.
   */
  private static Vector<String> _jspx_dependants;

  static {
    // The initial capacity equals the number of resources added below, so the vector does not grow
    // while it is filled.
    _jspx_dependants = new Vector<String>(19);
    _jspx_dependants.add("/WEB-INF/jspf/meta.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/favicon.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js/utils.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/version.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/email/js/init-compose.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/email/protect-with-password.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js-i18n.jspf");
    _jspx_dependants.add("/WEB-INF/tags/script.tag");
    _jspx_dependants.add("/WEB-INF/tags/url.tag");
    _jspx_dependants.add("/WEB-INF/tags/style.tag");
    _jspx_dependants.add("/WEB-INF/tags/responseResult.tag");
    _jspx_dependants.add("/WEB-INF/tags/form.tag");
    _jspx_dependants.add("/WEB-INF/tags/tagDynamicAttributes.tag");
    _jspx_dependants.add("/WEB-INF/tags/csrf/token.tag");
    _jspx_dependants.add("/WEB-INF/tags/input.tag");
    _jspx_dependants.add("/WEB-INF/tags/label.tag");
    _jspx_dependants.add("/WEB-INF/tags/image.tag");
    _jspx_dependants.add("/WEB-INF/tags/select.tag");
    _jspx_dependants.add("/WEB-INF/tags/js/i18n.tag");
  }

  /**
   * Set on every request from an application attribute and may stay null; every tag-file instance
   * is passed through it only when it is present.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Returns the shared static list itself rather than a copy, so callers see the same vector that
   * the static block filled.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Each pool holds reusable handlers of one classic JSTL tag for one combination of attributes.
   * get hands out an instance and reuse puts it back, so the same handler can serve many requests.
   */
  private TagHandlerPool _jspx_tagPool_c_url_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_scope_nobody;
  private TagHandlerPool _jspx_tagPool_fmt_message_key_nobody;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private TagHandlerPool _jspx_tagPool_c_out_value_default_nobody;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_set_target_property;
  private TagHandlerPool _jspx_tagPool_c_set_var;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;

  /**
   * Creates every tag pool from the servlet config. This must run before the first _jspService
   * call, because each helper method reads its pool without a null check.
   */
  public void _jspInit() {
    _jspx_tagPool_c_url_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_scope_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_default_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_target_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool created in _jspInit; after this call, any helper method that still runs
   * would work with released pools.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_url_value_nobody.release();
    _jspx_tagPool_c_set_var_value_scope_nobody.release();
    _jspx_tagPool_fmt_message_key_nobody.release();
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_c_out_value_default_nobody.release();
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_set_target_property.release();
    _jspx_tagPool_c_set_var.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
  }

  /**
   * Builds the whole response in one pass: it fixes the content type, gets a page context, checks
   * that the two request-scope beans exist, writes the head and body and then runs the form tag.
   * When a helper reports that the rest of the page should be skipped, this method simply returns.
   * The finally block hands the page context back in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    final PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final ServletContext application;
    final javax.servlet.ServletConfig config;
    JspWriter out = null;
    final java.lang.Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=UTF-8");
      // Arguments: no error page URL, a session is required, an 8192-character output buffer, and
      // autoflush on. The buffer is what lets the catch block below discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      // Looked up on each request; when the attribute is absent, the field becomes null and
      // injection is skipped for the tag files.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      ViewHelper viewHelper = null;
      // viewHelper must already be in request scope. If it is missing, the InstantiationException
      // is caught below and passed to handlePageException, so no partial page is sent.
      viewHelper = (ViewHelper) _jspx_page_context.getAttribute("viewHelper", PageContext.REQUEST_SCOPE);
      if (viewHelper == null){
        throw new java.lang.InstantiationException("bean viewHelper not found within scope");
      }
      AdHocTransferDetails transferDetails = null;
      // transferDetails has the same requirement; its files, sender, subject, message,
      // maxDownloads and deleteAfterMaxDownloads properties supply the form's initial values.
      transferDetails = (AdHocTransferDetails) _jspx_page_context.getAttribute("transferDetails", PageContext.REQUEST_SCOPE);
      if (transferDetails == null){
        throw new java.lang.InstantiationException("bean transferDetails not found within scope");
      }
      out.write("\r\n\r\n");
      // Writes a script that, when the page is the top window rather than inside a frame, sends
      // the browser to the application root produced by the c:url helper.
      out.write("<!DOCTYPE html><html>\r\n<head>\r\n    <script type=\"text/javascript\">if (top == self) { top.location.href = '");
      // The helper returns true only when its tag asked to skip the rest of the page; the method
      // then returns at once, and the finally block still releases the page context.
      if (_jspx_meth_c_url_0(_jspx_page_context))
        return;
      out.write("'; }</script>\r\n    ");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
      out.write("<link rel=\"icon\" href=\"/img/icon_32.png\" sizes=\"32x32\" /><link rel=\"shortcut icon\" href=\"/img/favicon.ico\" type=\"image/x-icon\"/>");
      // Stores buildVersion in application scope first, because the script tag called next reads
      // ${buildVersion} as its version attribute.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      // Emits the script element for /js/utils.js with the stored build version.
      if (_jspx_meth_tag_script_0(_jspx_page_context))
        return;
      out.write("\r\n    <title>");
      // Writes the localized title for the key EmailFile.title inside the title element.
      if (_jspx_meth_fmt_message_0(_jspx_page_context))
        return;
      out.write("</title>\r\n    ");
      // Emits the stylesheet reference for /css/base.css.
      if (_jspx_meth_tag_style_0(_jspx_page_context))
        return;
      // Includes /accounts/ContactList without flushing first. Its single query parameter is the
      // text "top." followed by the application attribute methodInvokerSetContacts, and both name
      // and value are URL-encoded in the request encoding. The path contains no '?', so '?' is
      // chosen as separator: an attribute value of setContacts gives
      // /accounts/ContactList?methodInvokerSetContacts=top.setContacts.
      JspRuntimeLibrary.include(request, response, "/accounts/ContactList" + (("/accounts/ContactList".indexOf('?') > 0) ? '&' : '?') + JspRuntimeLibrary.URLEncode("methodInvokerSetContacts", request.getCharacterEncoding())+ "=" + JspRuntimeLibrary.URLEncode((java.lang.String) PageContextImpl.evaluateExpression("top.${applicationScope.methodInvokerSetContacts}", java.lang.String.class, (PageContext)_jspx_page_context, null), request.getCharacterEncoding()), out, false);
      out.write("\r\n</head>\r\n<body>\r\n<div id=\"compose\">\r\n\r\n");
      //  tag:responseResult,
      responseResult_tag _jspx_th_tag_web_responseResult_0 = new responseResult_tag();
      // Tag-file handlers are created fresh for each use instead of being pooled, since simple
      // tags may not be reused. Injection happens before any attribute is set.
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_responseResult_0);
      _jspx_th_tag_web_responseResult_0.setJspContext(_jspx_page_context);
      // Passes requestScope.responseResult to the tag, which is null when no earlier action stored
      // a result.
      _jspx_th_tag_web_responseResult_0.setResult((ResponseResult) PageContextImpl.evaluateExpression("${requestScope.responseResult}", ResponseResult.class, (PageContext)_jspx_page_context, null));
      _jspx_th_tag_web_responseResult_0.doTag();
      //  tag:form,
      form_tag _jspx_th_tag_web_form_0 = new form_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_form_0);
      _jspx_th_tag_web_form_0.setJspContext(_jspx_page_context);
      // The form targets /action/EmailFile and gets both name and id "emailfile" as dynamic
      // attributes.
      _jspx_th_tag_web_form_0.setUrl("/action/EmailFile");
      _jspx_th_tag_web_form_0.setDynamicAttribute(null, "name", new String("emailfile"));
      _jspx_th_tag_web_form_0.setDynamicAttribute(null, "id", new String("emailfile"));
      // Case 0 of ComposeFragment becomes the form body, so all fields are written only when the
      // form tag invokes its body.
      _jspx_th_tag_web_form_0.setJspBody(new ComposeFragment(0, _jspx_page_context, _jspx_th_tag_web_form_0, null));
      _jspx_th_tag_web_form_0.doTag();
      out.write("\r\n</div>\r\n\r\n");
      //  tag:i18n,
      i18n_tag _jspx_th_tag_web_js_i18n_0 = new i18n_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_js_i18n_0);
      _jspx_th_tag_web_js_i18n_0.setJspContext(_jspx_page_context);
      // Writes the script localization block with flush set to true, after the form has closed.
      _jspx_th_tag_web_js_i18n_0.setFlush(new Boolean(true));
      _jspx_th_tag_web_js_i18n_0.doTag();
      out.write("\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException is an ordinary way to stop output early, so it is silently dropped.
      // Any other error first discards the buffered output and is then passed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Uses _jspx_out rather than out, because _jspx_out stays the page-level writer even if a
        // nested body writer was active when the error arose.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context is null only when getPageContext itself failed; in that case the error
        // is swallowed here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, skip and error alike, so the page context goes back to the factory
      // exactly once per request.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the context-relative URL of "/" through c:url and returns true only when the tag's
   * doEndTag asks to skip the page.
   */
  private boolean _jspx_meth_c_url_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:url
    UrlTag _jspx_th_c_url_0 = (UrlTag) _jspx_tagPool_c_url_value_nobody.get(UrlTag.class);
    _jspx_th_c_url_0.setPageContext(_jspx_page_context);
    _jspx_th_c_url_0.setParent(null);
    _jspx_th_c_url_0.setValue("/");
    int evalDoAfterBody = _jspx_th_c_url_0.doStartTag();
    // The handler goes back to its pool on both paths, so a skip request does not leak a pooled
    // instance.
    if (_jspx_th_c_url_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_url_value_nobody.reuse(_jspx_th_c_url_0);
      return true;
    }
    _jspx_tagPool_c_url_value_nobody.reuse(_jspx_th_c_url_0);
    return false;
  }

  /**
   * Stores the fixed string shown below under buildVersion in application scope, so every page of
   * the application sees the value last written.
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("buildVersion");
    // Each request sets this same value again, so the stored attribute does not change between
    // requests.
    _jspx_th_c_set_0.setValue(new String("8.6.2.66"));
    _jspx_th_c_set_0.setScope("application");
    int evalDoAfterBody = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Simple-tag helpers such as this one never signal a skip by their return value and always
   * return false; only an exception from doTag stops the page.
   */
  private boolean _jspx_meth_tag_script_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script,
    script_tag _jspx_th_tag_web_script_0 = new script_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_script_0);
    _jspx_th_tag_web_script_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_web_script_0.setUrl("/js/utils.js");
    // The version is read through EL, so it picks up the application-scope buildVersion set by the
    // preceding helper.
    _jspx_th_tag_web_script_0.setVersion((java.lang.String) PageContextImpl.evaluateExpression("${buildVersion}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_tag_web_script_0.doTag();
    return false;
  }

  /**
   * Writes the localized text for EmailFile.title; the pooled MessageTag is returned whether or
   * not a skip is requested.
   */
  private boolean _jspx_meth_fmt_message_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_0 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_0.setParent(null);
    _jspx_th_fmt_message_0.setKey("EmailFile.title");
    int evalDoAfterBody = _jspx_th_fmt_message_0.doStartTag();
    if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
    return false;
  }

  /**
   * Emits the base stylesheet reference; any failure surfaces as an exception from doTag.
   */
  private boolean _jspx_meth_tag_style_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:style,
    style_tag _jspx_th_tag_web_style_0 = new style_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_style_0);
    _jspx_th_tag_web_style_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_web_style_0.setUrl("/css/base.css");
    _jspx_th_tag_web_style_0.doTag();
    return false;
  }

  /**
   * Writes the localized recipient label. Unlike the top-level helpers, it throws
   * SkipPageException on a skip request, because it runs inside a fragment that cannot pass a
   * return flag back through invoke.
   */
  private boolean _jspx_meth_fmt_message_1(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_1 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
    // The parent here is a simple tag (the form), so it is wrapped in a TagAdapter to meet the
    // classic Tag parent type that MessageTag expects.
    _jspx_th_fmt_message_1.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_1.setKey("EmailFile.label.recipient");
    int evalDoAfterBody = _jspx_th_fmt_message_1.doStartTag();
    if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
    return false;
  }

  /**
   * Emits the address-book image with id clbtn next to the recipient field. It is called from case
   * 1 of ComposeFragment with the recipient input tag as parent.
   */
  private boolean _jspx_meth_tag_image_0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image,
    image_tag _jspx_th_tag_web_image_0 = new image_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_image_0);
    _jspx_th_tag_web_image_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_web_image_0.setParent(_jspx_parent);
    _jspx_th_tag_web_image_0.setSource("/img/addressbook.gif");
    _jspx_th_tag_web_image_0.setDynamicAttribute(null, "id", new String("clbtn"));
    _jspx_th_tag_web_image_0.doTag();
    return false;
  }

  /**
   * Emits the second image, with id claddbtn, right after the first in the same recipient row.
   */
  private boolean _jspx_meth_tag_image_1(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image,
    image_tag _jspx_th_tag_web_image_1 = new image_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_image_1);
    _jspx_th_tag_web_image_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_web_image_1.setParent(_jspx_parent);
    _jspx_th_tag_web_image_1.setSource("/img/addressbook_add.gif");
    _jspx_th_tag_web_image_1.setDynamicAttribute(null, "id", new String("claddbtn"));
    _jspx_th_tag_web_image_1.doTag();
    return false;
  }

  /**
   * Writes the localized sender label, captured by invoke0 into a string for the from field rather
   * than written to the page.
   */
  private boolean _jspx_meth_fmt_message_2(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_2 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_2.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_2.setKey("EmailFile.label.sender");
    int evalDoAfterBody = _jspx_th_fmt_message_2.doStartTag();
    if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
    return false;
  }

  /**
   * Produces the from field's value: transferDetails.sender, or viewHelper.defaults.sender when
   * that is null. The text is XML-escaped, as c:out does by default, and invoke0 captures it as a
   * string.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${transferDetails.sender}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    // c:out falls back to the default only when the value is null; an empty sender string is
    // written as empty and does not bring in the default.
    _jspx_th_c_out_0.setDefault((java.lang.String) PageContextImpl.evaluateExpression("${viewHelper.defaults.sender}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    int evalDoAfterBody = _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Writes the localized subject label, captured for the subject input.
   */
  private boolean _jspx_meth_fmt_message_3(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_3 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_3.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_3.setKey("EmailFile.label.subject");
    int evalDoAfterBody = _jspx_th_fmt_message_3.doStartTag();
    if (_jspx_th_fmt_message_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
    return false;
  }

  /**
   * Produces the subject field's value: transferDetails.subject, or viewHelper.defaults.subject
   * when that is null, escaped and captured by invoke0.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${transferDetails.subject}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    _jspx_th_c_out_1.setDefault((java.lang.String) PageContextImpl.evaluateExpression("${viewHelper.defaults.subject}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    int evalDoAfterBody = _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Writes the localized message label, captured for the textarea.
   */
  private boolean _jspx_meth_fmt_message_4(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_4 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_4.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_4.setKey("EmailFile.label.message");
    int evalDoAfterBody = _jspx_th_fmt_message_4.doStartTag();
    if (_jspx_th_fmt_message_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
    return false;
  }

  /**
   * Emits the label tag for the files row; its body is ComposeFragment case 5, which writes the
   * files label text.
   */
  private boolean _jspx_meth_tag_label_0(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:label,
    label_tag _jspx_th_tag_web_label_0 = new label_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_label_0);
    _jspx_th_tag_web_label_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_web_label_0.setParent(_jspx_parent);
    // The fragment gets no body-count array, because nothing between here and the body needs to
    // pop writers on error.
    _jspx_th_tag_web_label_0.setJspBody(new ComposeFragment(5, _jspx_page_context, _jspx_th_tag_web_label_0, null));
    _jspx_th_tag_web_label_0.doTag();
    return false;
  }

  /**
   * Writes the localized files label text; invoke5 calls it with the label tag as parent.
   */
  private boolean _jspx_meth_fmt_message_5(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_5 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_5.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_5.setKey("EmailFile.label.files");
    int evalDoAfterBody = _jspx_th_fmt_message_5.doStartTag();
    if (_jspx_th_fmt_message_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_5);
    return false;
  }

  /**
   * Lists each entry of requestScope.fileListPreview, escaped and followed by a line break. A null
   * or empty collection writes nothing, because doStartTag then returns SKIP_BODY.
   */
  private boolean _jspx_meth_c_forEach_1(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_1 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_1.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_forEach_1.setVar("item");
    // The items come from a different source than the hidden filename inputs, which use
    // transferDetails.files.
    _jspx_th_c_forEach_1.setItems(PageContextImpl.evaluateExpression("${requestScope.fileListPreview}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    // Single-element array used as a mutable counter, so nested helpers could record writers they
    // push and the catch block below could pop exactly that many.
    int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
      if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
        do {
          // The entry is written through a nested c:out whose parent is the loop tag itself, so
          // ${item} resolves to the current element.
          if (_jspx_meth_c_out_2(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1))
            return true;
          out.write("<br/>");
          // The loop continues only while doAfterBody asks for another pass; any other result ends
          // it after the current entry.
          int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
          if (evalDoAfterBody != ForEachTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      // Post-decrement unwinds every pushed body writer: with a count of 2 it pops twice and
      // leaves the count at -1. Then the exception goes to the tag's doCatch.
      while (_jspx_push_body_count_c_forEach_1[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_1.doCatch(_jspx_exception);
    } finally {
      // doFinally and the return to the pool run on every exit path, including the early return
      // inside the loop.
      _jspx_th_c_forEach_1.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_1);
    }
    return false;
  }

  /**
   * Writes the current loop element escaped. The extra body-count parameter lets this method share
   * its caller's writer bookkeeping, although it does not change the count itself.
   */
  private boolean _jspx_meth_c_out_2(JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_1)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    // The parent is the classic ForEachTag, so it is cast directly instead of being wrapped in an
    // adapter.
    _jspx_th_c_out_2.setParent((Tag) _jspx_parent);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${item}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int evalDoAfterBody = _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Puts the entry "protectwithcustom" into the passwordProtectionItems map. The value is the tag
   * body, which is the localized custom-password text rendered by the nested message tag.
   */
  private boolean _jspx_meth_c_set_1(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent((Tag) _jspx_parent);
    // Target is the page-scope map created in invoke0 just before this call, so the key is added
    // to that map.
    _jspx_th_c_set_1.setTarget(PageContextImpl.evaluateExpression("${passwordProtectionItems}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    _jspx_th_c_set_1.setProperty("protectwithcustom");
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    // With SKIP_BODY the body is never rendered; otherwise it is rendered once and, when buffering
    // is requested, captured as the value to set.
    if (_jspx_eval_c_set_1 != Tag.SKIP_BODY) {
      // Any result other than EVAL_BODY_INCLUDE means buffered evaluation: a body writer is pushed
      // so the message text goes to the tag, not to the page.
      if (_jspx_eval_c_set_1 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_1.setBodyContent((BodyContent) out);
        _jspx_th_c_set_1.doInitBody();
      }
      do {
        if (_jspx_meth_fmt_message_6(_jspx_th_c_set_1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // Pops the same writer pushed above, so output again goes to the enclosing writer before
      // doEndTag stores the value.
      if (_jspx_eval_c_set_1 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Writes the localized custom-password option text into the buffered body of the enclosing
   * c:set.
   */
  private boolean _jspx_meth_fmt_message_6(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_6 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_6.setParent((Tag) _jspx_parent);
    _jspx_th_fmt_message_6.setKey("EmailFile.protectWith.customPassword");
    int evalDoAfterBody = _jspx_th_fmt_message_6.doStartTag();
    if (_jspx_th_fmt_message_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_6);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_6);
    return false;
  }

  /**
   * Adds "protectwithrandom" to the same map in the same way, with the random-password text as its
   * value, so the select offers two options.
   */
  private boolean _jspx_meth_c_set_2(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent((Tag) _jspx_parent);
    _jspx_th_c_set_2.setTarget(PageContextImpl.evaluateExpression("${passwordProtectionItems}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    _jspx_th_c_set_2.setProperty("protectwithrandom");
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_eval_c_set_2 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_2 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_2.setBodyContent((BodyContent) out);
        _jspx_th_c_set_2.doInitBody();
      }
      do {
        if (_jspx_meth_fmt_message_7(_jspx_th_c_set_2, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_2 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * Writes the localized random-password option text into the body of its c:set.
   */
  private boolean _jspx_meth_fmt_message_7(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_7 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_7.setParent((Tag) _jspx_parent);
    _jspx_th_fmt_message_7.setKey("EmailFile.protectWith.randomPassword");
    int evalDoAfterBody = _jspx_th_fmt_message_7.doStartTag();
    if (_jspx_th_fmt_message_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_7);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_7);
    return false;
  }

  /**
   * Writes the localized protect-with-password label, captured as the label of the protection
   * select.
   */
  private boolean _jspx_meth_fmt_message_8(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_8 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_8.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_8.setParent((Tag) _jspx_parent);
    _jspx_th_fmt_message_8.setKey("EmailFile.label.protectWithPassword");
    int evalDoAfterBody = _jspx_th_fmt_message_8.doStartTag();
    if (_jspx_th_fmt_message_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
    return false;
  }

  /**
   * Produces the selected protection option: the protectwith request parameter, or
   * "protectwithcustom" when the parameter is absent.
   */
  private boolean _jspx_meth_c_out_3(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_parent);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${param['protectwith']}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    // The default is one of the two keys put into passwordProtectionItems, so a first visit
    // preselects the custom-password option.
    _jspx_th_c_out_3.setDefault("protectwithcustom");
    int evalDoAfterBody = _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Writes the localized expiry label, captured as the label of the enexpd checkbox.
   */
  private boolean _jspx_meth_fmt_message_9(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_9 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_9.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_9.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_9.setKey("EmailFile.label.expiresPeriod");
    int evalDoAfterBody = _jspx_th_fmt_message_9.doStartTag();
    if (_jspx_th_fmt_message_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
    return false;
  }

  /**
   * Produces the text that decides whether the expiry checkbox is checked: the enexpd parameter,
   * or "true" when it is absent.
   */
  private boolean _jspx_meth_c_out_4(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${param.enexpd}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    // Because of this default, the box starts checked on a first visit. A submitted form without
    // the box sends no enexpd and also ends up checked, while enexpd=false ends up unchecked.
    _jspx_th_c_out_4.setDefault("true");
    int evalDoAfterBody = _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Produces the preselected expiry value: the expires request parameter, or the upper bound of
   * viewHelper.linkExpiresRange when the parameter is absent.
   */
  private boolean _jspx_meth_c_out_5(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${param.expires}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    // Example: with a range from 1 to 30 and no expires parameter, the text "30" is captured, so
    // the select opens on its last value.
    _jspx_th_c_out_5.setDefault((java.lang.String) PageContextImpl.evaluateExpression("${viewHelper.linkExpiresRange.upperBound}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    int evalDoAfterBody = _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Writes the localized unit text shown after the expiry select.
   */
  private boolean _jspx_meth_fmt_message_10(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_10 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_10.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_10.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_10.setKey("EmailFile.label.expiresPeriodUnit");
    int evalDoAfterBody = _jspx_th_fmt_message_10.doStartTag();
    if (_jspx_th_fmt_message_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
    return false;
  }

  /**
   * Sets the page variable maxDownloads from its body text, which is transferDetails.maxDownloads
   * when that is above zero and otherwise viewHelper.defaults.maxDownloads.
   */
  private boolean _jspx_meth_c_set_3(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_3 = (SetTag) _jspx_tagPool_c_set_var.get(SetTag.class);
    _jspx_th_c_set_3.setPageContext(_jspx_page_context);
    _jspx_th_c_set_3.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_set_3.setVar("maxDownloads");
    int _jspx_eval_c_set_3 = _jspx_th_c_set_3.doStartTag();
    if (_jspx_eval_c_set_3 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_3 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_3.setBodyContent((BodyContent) out);
        _jspx_th_c_set_3.doInitBody();
      }
      do {
        // Example: a stored maxDownloads of 0 with a default of 5 writes "5"; a stored 3 writes
        // "3". The result is kept as body text, so maxDownloads is a string.
        out.write((java.lang.String) PageContextImpl.evaluateExpression("${transferDetails.maxDownloads > 0 ? transferDetails.maxDownloads : viewHelper.defaults.maxDownloads}", java.lang.String.class, (PageContext)_jspx_page_context, null));
        int evalDoAfterBody = _jspx_th_c_set_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_3 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_c_set_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var.reuse(_jspx_th_c_set_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var.reuse(_jspx_th_c_set_3);
    return false;
  }

  /**
   * Sets maxDownloadsEnabled, which later decides whether the download-limit input and the delete
   * checkbox are disabled. It must run after c_set_3, because it reads maxDownloads.
   */
  private boolean _jspx_meth_c_set_4(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_4 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_4.setPageContext(_jspx_page_context);
    _jspx_th_c_set_4.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_c_set_4.setVar("maxDownloadsEnabled");
    // EL turns the parameter and the string into a boolean and a number: emaxdl=true with
    // maxDownloads "5" gives true, while a missing emaxdl or a limit of "0" gives false.
    _jspx_th_c_set_4.setValue(PageContextImpl.evaluateExpression("${param.emaxdl and maxDownloads > 0}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int evalDoAfterBody = _jspx_th_c_set_4.doStartTag();
    if (_jspx_th_c_set_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_4);
    return false;
  }

  /**
   * Writes the localized download-limit label, captured for the emaxdl checkbox.
   */
  private boolean _jspx_meth_fmt_message_11(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_11 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_11.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_11.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_11.setKey("EmailFile.label.maxDownloads");
    int evalDoAfterBody = _jspx_th_fmt_message_11.doStartTag();
    if (_jspx_th_fmt_message_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
    return false;
  }

  /**
   * Writes the localized delete-after-limit label, captured for the last checkbox.
   */
  private boolean _jspx_meth_fmt_message_12(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_12 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_12.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_12.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    _jspx_th_fmt_message_12.setKey("EmailFile.label.deleteAfterMaxDownloads");
    int evalDoAfterBody = _jspx_th_fmt_message_12.doStartTag();
    if (_jspx_th_fmt_message_12.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
    return false;
  }

  /**
   * Bodies and row templates passed to the form, input, label and select tags. The discriminator
   * picks which invoke method runs, and each instance keeps the tag it was created for as its
   * parent.
   */
  private class ComposeFragment extends JspFragmentHelper {
    private JspTag _jspx_parent;
    /**
     * Writer counter handed in by the creator. Every instance shown here is built with null,
     * because none of them is created inside an iteration that tracks pushed bodies.
     */
    private int[] _jspx_push_body_count;

    /**
     * The parent goes both to the helper base and to a private copy, which the invoke methods use
     * as parent for the tags they create.
     */
    public ComposeFragment( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * Form body: emits the hidden send and filename inputs, then a layout table with recipient,
     * sender, subject and message fields, the file list, the optional password selector, the
     * expiry and download-limit controls and the delete checkbox. Field order follows the order of
     * the steps below, and several steps depend on page variables set by earlier ones.
     */
    public void invoke0( JspWriter out )
      throws Throwable
    {
      PageContext _jspx_page_context = (PageContext)jspContext;
      javax.servlet.http.HttpSession session = _jspx_page_context.getSession();
      ServletContext application = _jspx_page_context.getServletContext();
      JspTag _jspx_th_tag_web_form_0 = _jspx_parent;
      HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
      //  tag:input,
      input_tag _jspx_th_tag_web_input_0 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_0);
      _jspx_th_tag_web_input_0.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_0.setParent(_jspx_parent);
      // Hidden field send=true is posted with every submission of this form.
      _jspx_th_tag_web_input_0.setType("hidden");
      _jspx_th_tag_web_input_0.setName("send");
      _jspx_th_tag_web_input_0.setValue("true");
      _jspx_th_tag_web_input_0.doTag();
      //  c:forEach
      ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
      _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
      _jspx_th_c_forEach_0.setParent(new TagAdapter((SimpleTag) _jspx_parent));
      _jspx_th_c_forEach_0.setVar("filename");
      _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${transferDetails.files}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
      int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
      try {
        int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
        if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
          do {
            //  tag:input,
            input_tag _jspx_th_tag_web_input_1 = new input_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_1);
            _jspx_th_tag_web_input_1.setJspContext(_jspx_page_context);
            _jspx_th_tag_web_input_1.setParent((Tag) _jspx_th_c_forEach_0);
            _jspx_th_tag_web_input_1.setType("hidden");
            _jspx_th_tag_web_input_1.setName("filename");
            _jspx_th_tag_web_input_1.setValue((java.lang.String) PageContextImpl.evaluateExpression("${filename}", java.lang.String.class, (PageContext)_jspx_page_context, null));
            _jspx_th_tag_web_input_1.doTag();
            int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
            if (evalDoAfterBody != ForEachTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
          throw new SkipPageException();
        }
      } catch (Throwable _jspx_exception) {
        // Same unwinding as in c_forEach_1: pops every writer counted as pushed, then hands the
        // error to the loop tag's doCatch.
        while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
          out = _jspx_page_context.popBody();
        _jspx_th_c_forEach_0.doCatch(_jspx_exception);
      } finally {
        _jspx_th_c_forEach_0.doFinally();
        _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
      }
      out.write("\r\n\r\n    <table class=\"layout\" width=\"100%\">\r\n        ");
      //  tag:input,
      input_tag _jspx_th_tag_web_input_2 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_2);
      _jspx_th_tag_web_input_2.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_2.setParent(_jspx_parent);
      // Recipient field, marked required, pre-filled from the "to" request parameter so the value
      // survives a redisplay of the form.
      _jspx_th_tag_web_input_2.setType("text");
      _jspx_th_tag_web_input_2.setName("to");
      _jspx_th_tag_web_input_2.setRequired(new Boolean(true));
      _jspx_th_tag_web_input_2.setValue((java.lang.String) PageContextImpl.evaluateExpression("${param.to}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      // The label text is captured rather than written: a body writer is pushed, the message
      // helper writes into it, getString reads the text and popBody restores the previous writer.
      // The same pattern is used for every captured label and value below.
      JspWriter ___jspx_out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_1(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_3 = ((BodyContent)___jspx_out).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_2.setLabel(_jspx_temp_3);
      // The row layout for this field is case 1, which adds the two address-book images after the
      // input.
      _jspx_th_tag_web_input_2.setTemplate(new ComposeFragment(1, _jspx_page_context, _jspx_th_tag_web_input_2, null));
      _jspx_th_tag_web_input_2.doTag();
      //  tag:input,
      input_tag _jspx_th_tag_web_input_3 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_3);
      _jspx_th_tag_web_input_3.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_3.setParent(_jspx_parent);
      _jspx_th_tag_web_input_3.setType("text");
      _jspx_th_tag_web_input_3.setName("from");
      _jspx_th_tag_web_input_3.setRequired(new Boolean(true));
      // The sender field is 45 characters wide; its value is set only after the label and the
      // template, because it is captured separately through c_out_0.
      _jspx_th_tag_web_input_3.setDynamicAttribute(null, "size", new String("45"));
      JspWriter ___jspx_out1 = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_2(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_5 = ((BodyContent)___jspx_out1).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_3.setLabel(_jspx_temp_5);
      _jspx_th_tag_web_input_3.setTemplate(new ComposeFragment(2, _jspx_page_context, _jspx_th_tag_web_input_3, null));
      JspWriter ___jspx_out2 = _jspx_page_context.pushBody();
      if (_jspx_meth_c_out_0(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_6 = ((BodyContent)___jspx_out2).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_3.setValue(_jspx_temp_6);
      _jspx_th_tag_web_input_3.doTag();
      //  tag:input,
      input_tag _jspx_th_tag_web_input_4 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_4);
      _jspx_th_tag_web_input_4.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_4.setParent(_jspx_parent);
      _jspx_th_tag_web_input_4.setType("text");
      _jspx_th_tag_web_input_4.setName("subject");
      _jspx_th_tag_web_input_4.setRequired(new Boolean(true));
      // The subject input gets a limit of 250 as well as the required flag.
      _jspx_th_tag_web_input_4.setLimit(new Integer(250));
      JspWriter ___jspx_out3 = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_3(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_7 = ((BodyContent)___jspx_out3).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_4.setLabel(_jspx_temp_7);
      _jspx_th_tag_web_input_4.setTemplate(new ComposeFragment(3, _jspx_page_context, _jspx_th_tag_web_input_4, null));
      JspWriter ___jspx_out4 = _jspx_page_context.pushBody();
      if (_jspx_meth_c_out_1(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_8 = ((BodyContent)___jspx_out4).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_4.setValue(_jspx_temp_8);
      _jspx_th_tag_web_input_4.doTag();
      //  tag:input,
      input_tag _jspx_th_tag_web_input_5 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_5);
      _jspx_th_tag_web_input_5.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_5.setParent(_jspx_parent);
      _jspx_th_tag_web_input_5.setType("textarea");
      _jspx_th_tag_web_input_5.setName("message");
      _jspx_th_tag_web_input_5.setDynamicAttribute(null, "rows", new String("7"));
      _jspx_th_tag_web_input_5.setDynamicAttribute(null, "cols", new String("59"));
      // The message textarea is pre-filled directly from transferDetails.message, with no fallback
      // default.
      _jspx_th_tag_web_input_5.setValue((java.lang.String) PageContextImpl.evaluateExpression("${transferDetails.message}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      JspWriter ___jspx_out5 = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_4(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_9 = ((BodyContent)___jspx_out5).getString();
      // This pop also reassigns out to the restored writer, so the literal table markup written
      // next goes to whatever writer was active before the label capture.
      out = _jspx_page_context.popBody();
      _jspx_th_tag_web_input_5.setLabel(_jspx_temp_9);
      _jspx_th_tag_web_input_5.setTemplate(new ComposeFragment(4, _jspx_page_context, _jspx_th_tag_web_input_5, null));
      _jspx_th_tag_web_input_5.doTag();
      // The files row is written as literal markup around the label tag and the preview list
      // instead of through an input template.
      out.write("\r\n\r\n        <tr>\r\n            <td class=\"vt\">");
      if (_jspx_meth_tag_label_0(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      out.write("</td>\r\n            <td><div id=\"filelist\">\r\n                ");
      if (_jspx_meth_c_forEach_1(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      out.write("</div>\r\n            </td>\r\n        </tr>\r\n\r\n        ");
      //  c:if
      IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
      _jspx_th_c_if_0.setPageContext(_jspx_page_context);
      _jspx_th_c_if_0.setParent(new TagAdapter((SimpleTag) _jspx_parent));
      // The password protection select appears only when viewHelper.requestPasswordFromUser is
      // true; a null result counts as false, and the whole block is then skipped.
      _jspx_th_c_if_0.setTest((java.lang.Boolean) PageContextImpl.evaluateExpression("${viewHelper.requestPasswordFromUser}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null));
      int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
      if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
        do {
          HashMap passwordProtectionItems = null;
          // The map is created and filled once per page context and reused afterwards; the
          // synchronized block keeps the check and the creation together on that context.
          synchronized (_jspx_page_context) {
            passwordProtectionItems = (HashMap) _jspx_page_context.getAttribute("passwordProtectionItems", PageContext.PAGE_SCOPE);
            // Only a newly created map is filled with the two option entries; an existing map is
            // used as it is.
            if (passwordProtectionItems == null){
              passwordProtectionItems = new HashMap();
              _jspx_page_context.setAttribute("passwordProtectionItems", passwordProtectionItems, PageContext.PAGE_SCOPE);
              if (_jspx_meth_c_set_1(_jspx_th_c_if_0, _jspx_page_context))
                return;
              if (_jspx_meth_c_set_2(_jspx_th_c_if_0, _jspx_page_context))
                return;
            }
          }
          //  tag:select,
          select_tag _jspx_th_tag_web_select_0 = new select_tag();
          if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_select_0);
          _jspx_th_tag_web_select_0.setJspContext(_jspx_page_context);
          _jspx_th_tag_web_select_0.setParent(_jspx_th_c_if_0);
          _jspx_th_tag_web_select_0.setName("protectwith");
          // The two map entries become the select's options, keyed by protectwithcustom and
          // protectwithrandom.
          _jspx_th_tag_web_select_0.setItems(PageContextImpl.evaluateExpression("${passwordProtectionItems}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
          JspWriter ___jspx_out6 = _jspx_page_context.pushBody();
          if (_jspx_meth_fmt_message_8(_jspx_th_c_if_0, _jspx_page_context))
            return;
          java.lang.String _jspx_temp_10 = ((BodyContent)___jspx_out6).getString();
          _jspx_page_context.popBody();
          _jspx_th_tag_web_select_0.setLabel(_jspx_temp_10);
          JspWriter ___jspx_out7 = _jspx_page_context.pushBody();
          // The captured preselection text is either the submitted protectwith value or the
          // custom-password key.
          if (_jspx_meth_c_out_3(_jspx_th_c_if_0, _jspx_page_context))
            return;
          java.lang.String _jspx_temp_11 = ((BodyContent)___jspx_out7).getString();
          _jspx_page_context.popBody();
          // The selected value is passed as a new String holding the captured text; the template
          // is case 6, which adds the custom password input after the select.
          _jspx_th_tag_web_select_0.setSelected(new String(_jspx_temp_11));
          _jspx_th_tag_web_select_0.setTemplate(new ComposeFragment(6, _jspx_page_context, _jspx_th_tag_web_select_0, null));
          _jspx_th_tag_web_select_0.doTag();
          int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
          if (evalDoAfterBody != IfTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
        throw new SkipPageException();
      }
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      //  tag:input,
      input_tag _jspx_th_tag_web_input_6 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_6);
      _jspx_th_tag_web_input_6.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_6.setParent(_jspx_parent);
      _jspx_th_tag_web_input_6.setType("checkbox");
      _jspx_th_tag_web_input_6.setName("enexpd");
      // Expiry checkbox: submitting it sends enexpd=true, and its checked state comes from the
      // captured text of c_out_4.
      _jspx_th_tag_web_input_6.setValue("true");
      JspWriter ___jspx_out8 = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_9(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_12 = ((BodyContent)___jspx_out8).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_6.setLabel(_jspx_temp_12);
      // Captures "true" or the submitted enexpd text, which is then turned into a Boolean for the
      // checked state.
      JspWriter ___jspx_out9 = _jspx_page_context.pushBody();
      if (_jspx_meth_c_out_4(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_13 = ((BodyContent)___jspx_out9).getString();
      _jspx_page_context.popBody();
      // JspRuntimeLibrary.coerce turns the captured text into a Boolean, so "true" in any letter
      // case checks the box and other text leaves it unchecked.
      _jspx_th_tag_web_input_6.setChecked((java.lang.Boolean) JspRuntimeLibrary.coerce(_jspx_temp_13, Boolean.class));
      _jspx_th_tag_web_input_6.setTemplate(new ComposeFragment(7, _jspx_page_context, _jspx_th_tag_web_input_6, null));
      _jspx_th_tag_web_input_6.doTag();
      // Must run before c_set_4 and before case 8 of the fragment, both of which read
      // maxDownloads.
      if (_jspx_meth_c_set_3(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      // Must run before the download-limit input and the delete checkbox, which both use
      // maxDownloadsEnabled for their disabled state.
      if (_jspx_meth_c_set_4(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      //  tag:input,
      input_tag _jspx_th_tag_web_input_8 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_8);
      _jspx_th_tag_web_input_8.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_8.setParent(_jspx_parent);
      _jspx_th_tag_web_input_8.setType("checkbox");
      _jspx_th_tag_web_input_8.setName("emaxdl");
      _jspx_th_tag_web_input_8.setValue("true");
      // The checked state comes straight from the emaxdl parameter through EL, so a first visit
      // without the parameter leaves it unchecked.
      _jspx_th_tag_web_input_8.setChecked((java.lang.Boolean) PageContextImpl.evaluateExpression("${param.emaxdl}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null));
      JspWriter ___jspx_out10 = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_11(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_14 = ((BodyContent)___jspx_out10).getString();
      // This pop also reassigns out, so the following row markup goes to the restored writer.
      out = _jspx_page_context.popBody();
      _jspx_th_tag_web_input_8.setLabel(_jspx_temp_14);
      _jspx_th_tag_web_input_8.setTemplate(new ComposeFragment(8, _jspx_page_context, _jspx_th_tag_web_input_8, null));
      _jspx_th_tag_web_input_8.doTag();
      out.write("\r\n\r\n        <tr><td colspan=\"2\">");
      //  tag:input,
      input_tag _jspx_th_tag_web_input_9 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_9);
      _jspx_th_tag_web_input_9.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_9.setParent(_jspx_parent);
      _jspx_th_tag_web_input_9.setType("checkbox");
      _jspx_th_tag_web_input_9.setName("deleteaftermaxdownloads");
      _jspx_th_tag_web_input_9.setValue("true");
      // The delete-after-limit checkbox sits in a single row spanning both columns, with no row
      // template.
      JspWriter ___jspx_out11 = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_12(_jspx_th_tag_web_form_0, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_15 = ((BodyContent)___jspx_out11).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_9.setLabel(_jspx_temp_15);
      JspWriter ___jspx_out12 = _jspx_page_context.pushBody();
      // The property value is written into a pushed buffer and read back as text, so the checked
      // state goes through the same string-to-Boolean coercion as the expiry checkbox.
      ___jspx_out12.write((java.lang.String) PageContextImpl.evaluateExpression("${transferDetails.deleteAfterMaxDownloads}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      java.lang.String _jspx_temp_16 = ((BodyContent)___jspx_out12).getString();
      _jspx_page_context.popBody();
      // Example: a deleteAfterMaxDownloads of true gives the text "true" and a checked box; false
      // gives "false" and an unchecked one.
      _jspx_th_tag_web_input_9.setChecked((java.lang.Boolean) JspRuntimeLibrary.coerce(_jspx_temp_16, Boolean.class));
      JspWriter ___jspx_out13 = _jspx_page_context.pushBody();
      // Disabled is the negation of maxDownloadsEnabled, so the delete option can only be changed
      // when the limit checkbox was submitted as checked and the limit is above zero.
      ___jspx_out13.write((java.lang.String) PageContextImpl.evaluateExpression("${!maxDownloadsEnabled}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      java.lang.String _jspx_temp_17 = ((BodyContent)___jspx_out13).getString();
      out = _jspx_page_context.popBody();
      _jspx_th_tag_web_input_9.setDisabled((java.lang.Boolean) JspRuntimeLibrary.coerce(_jspx_temp_17, Boolean.class));
      _jspx_th_tag_web_input_9.doTag();
      out.write("</td></tr>\r\n    </table>\r\n");
    }

    /**
     * Recipient row layout: the label cell, then the input followed by the two address-book
     * images, each separated by a non-breaking space.
     */
    public void invoke1( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${inputTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("&nbsp;");
      // The images take the input tag as parent; each helper returns false or throws, so this
      // early return only takes effect if a helper reports a skip by its return value.
      if (_jspx_meth_tag_image_0(_jspx_parent, (PageContext)jspContext))
        return;
      out.write("&nbsp;");
      if (_jspx_meth_tag_image_1(_jspx_parent, (PageContext)jspContext))
        return;
      out.write("</td></tr>");
    }

    /**
     * Plain two-cell row with label then input, used for the sender field.
     */
    public void invoke2( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${inputTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td></tr>");
    }

    /**
     * Same two-cell layout as case 2, used for the subject field.
     */
    public void invoke3( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${inputTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td></tr>");
    }

    /**
     * Two-cell layout whose label cell carries class "vt", used for the message textarea.
     */
    public void invoke4( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td class=\"vt\">");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${inputTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td></tr>");
    }

    /**
     * Files label body; it returns true only when the nested message helper reports a skip by its
     * return value, and invoke then returns without running any other case.
     */
    public boolean invoke5( JspWriter out )
      throws Throwable
    {
      if (_jspx_meth_fmt_message_5(_jspx_parent, (PageContext)jspContext))
        return true;
      return false;
    }

    /**
     * Password row layout: the label, the select markup from ${selectTag} and a custompwd text
     * input placed next to it.
     */
    public void invoke6( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td class=\"nw\">");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td><td>");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${selectTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("&nbsp;");
      //  tag:input,
      input_tag _jspx_th_tag_web_input_7 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_7);
      _jspx_th_tag_web_input_7.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_7.setParent(_jspx_parent);
      _jspx_th_tag_web_input_7.setType("text");
      // The custom password input has no value or default, so it starts empty on every rendering.
      _jspx_th_tag_web_input_7.setName("custompwd");
      _jspx_th_tag_web_input_7.doTag();
      out.write("</td></tr>");
    }

    /**
     * Expiry row layout: the checkbox markup before its label, then a numeric select and the
     * localized unit text in a second cell.
     */
    public void invoke7( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td class=\"nw\">");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${inputTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("&nbsp;");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td>\r\n                    <td class=\"nw\">");
      //  tag:select,
      select_tag _jspx_th_tag_web_select_1 = new select_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_select_1);
      _jspx_th_tag_web_select_1.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_select_1.setParent(_jspx_parent);
      _jspx_th_tag_web_select_1.setName("expires");
      // The select's begin, end and step come from viewHelper.linkExpiresRange; a range with lower
      // bound 1, upper bound 7 and step 2 would give the values 1, 3, 5 and 7.
      _jspx_th_tag_web_select_1.setBegin((java.lang.Integer) PageContextImpl.evaluateExpression("${viewHelper.linkExpiresRange.lowerBound}", java.lang.Integer.class, (PageContext)jspContext, null));
      _jspx_th_tag_web_select_1.setEnd((java.lang.Integer) PageContextImpl.evaluateExpression("${viewHelper.linkExpiresRange.upperBound}", java.lang.Integer.class, (PageContext)jspContext, null));
      _jspx_th_tag_web_select_1.setStep((java.lang.Integer) PageContextImpl.evaluateExpression("${viewHelper.linkExpiresRange.step}", java.lang.Integer.class, (PageContext)jspContext, null));
      // Captures the preselected expiry value through c_out_5, with the enclosing input tag as the
      // parent of that helper.
      JspWriter ___jspx_out1 = _jspx_page_context.pushBody();
      if (_jspx_meth_c_out_5(_jspx_parent, _jspx_page_context))
        return;
      java.lang.String _jspx_temp_19 = ((BodyContent)___jspx_out1).getString();
      out = _jspx_page_context.popBody();
      // The captured text is compared against the select's generated values, so a submitted
      // expires value outside the range would match none of them.
      _jspx_th_tag_web_select_1.setSelected(new String(_jspx_temp_19));
      _jspx_th_tag_web_select_1.doTag();
      out.write("&nbsp;");
      if (_jspx_meth_fmt_message_10(_jspx_parent, (PageContext)jspContext))
        return;
      out.write("</td>\r\n                </tr>");
    }

    /**
     * Download-limit row layout: the checkbox markup before its label, then a six-character
     * maxdownloads input whose value and disabled state come from the page variables set in
     * invoke0.
     */
    public void invoke8( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td class=\"nw\">");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${inputTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("&nbsp;");
      out.write((java.lang.String) PageContextImpl.evaluateExpression("${labelTag}", java.lang.String.class, (PageContext)jspContext, null));
      out.write("</td><td>");
      //  tag:input,
      input_tag _jspx_th_tag_web_input_7 = new input_tag();
      if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_web_input_7);
      _jspx_th_tag_web_input_7.setJspContext(_jspx_page_context);
      _jspx_th_tag_web_input_7.setParent(_jspx_parent);
      _jspx_th_tag_web_input_7.setType("text");
      _jspx_th_tag_web_input_7.setName("maxdownloads");
      _jspx_th_tag_web_input_7.setDynamicAttribute(null, "size", new String("6"));
      JspWriter ___jspx_out1 = _jspx_page_context.pushBody();
      // Writes the string stored by c_set_3 into a buffer and takes it back as the input's value.
      ___jspx_out1.write((java.lang.String) PageContextImpl.evaluateExpression("${maxDownloads}", java.lang.String.class, (PageContext)jspContext, null));
      java.lang.String _jspx_temp_20 = ((BodyContent)___jspx_out1).getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_web_input_7.setValue(_jspx_temp_20);
      JspWriter ___jspx_out2 = _jspx_page_context.pushBody();
      // Captures the negated enabled flag, for example "true" when emaxdl was absent, and coerces
      // it into the disabled attribute.
      ___jspx_out2.write((java.lang.String) PageContextImpl.evaluateExpression("${!maxDownloadsEnabled}", java.lang.String.class, (PageContext)jspContext, null));
      java.lang.String _jspx_temp_21 = ((BodyContent)___jspx_out2).getString();
      out = _jspx_page_context.popBody();
      _jspx_th_tag_web_input_7.setDisabled((java.lang.Boolean) JspRuntimeLibrary.coerce(_jspx_temp_21, Boolean.class));
      _jspx_th_tag_web_input_7.doTag();
      out.write("</td></tr>");
    }

    /**
     * Entry point for the calling tags. It picks the writer, runs the case chosen by the
     * discriminator and maps errors to JspException. A discriminator outside 0 to 8 writes
     * nothing.
     */
    public void invoke( Writer writer )
      throws JspException
    {
      JspWriter out = null;
      // With a target writer, output is redirected to it for this call; with null, the fragment
      // writes to the current page writer.
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
      // Case numbers match the values passed at creation: 0 is the form body, 1 to 4 and 6 to 8
      // are field row templates, and 5 is the files label body.
      switch( discriminator ) {
        case 0:
          invoke0( out );
          break;
        case 1:
          invoke1( out );
          break;
        case 2:
          invoke2( out );
          break;
        case 3:
          invoke3( out );
          break;
        case 4:
          invoke4( out );
          break;
        case 5:
          // Case 5 is the only one that reports a skip by its return value; the early return still
          // runs the finally block that pops the redirected writer.
          if (invoke5( out )) return;
          break;
        case 6:
          invoke6( out );
          break;
        case 7:
          invoke7( out );
          break;
        case 8:
          invoke8( out );
          break;
      }
      }
      catch( Throwable e ) {
        // A skip request is rethrown unchanged so the page can end quietly; any other failure is
        // wrapped in JspException to fit this method's signature.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        // Pops only when a writer was pushed above, keeping pushes and pops paired whether the
        // case finished, returned early or threw.
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}
