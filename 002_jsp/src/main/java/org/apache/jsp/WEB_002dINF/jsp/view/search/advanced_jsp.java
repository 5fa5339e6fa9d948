/*
 * Renders an advanced-search HTML page with a head, a login-info bar, a logo, a search form with
 * text, size and date fields, an optional password-reminder dialog and optional inactivity-timeout
 * scripts. _jspService writes the page in document order and hands each tag to a private method;
 * each method returns true when its tag ends with SKIP_PAGE, and the service then returns at once.
 * Classic tag handlers come from pools that _jspInit creates and _jspDestroy releases, while
 * simple tags are created new on each use. Bodies of simple tags are instances of the inner helper
 * class, which dispatches on a number to one invokeN method, and methods inside those bodies throw
 * SkipPageException instead of returning true. Steps pass data to each other only through page,
 * request and application attributes such as accountLinks, buildVersion, the predicate item lists
 * and i18nRegistry.
 */
package org.apache.jsp.WEB_002dINF.jsp.view.search;

import com.elrorio.inet.mft.transport.web.accounts.AccountOptionsVO;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.form_tag;
import org.apache.jsp.tag.web.image_tag;
import org.apache.jsp.tag.web.input_tag;
import org.apache.jsp.tag.web.js.i18n_tag;
import org.apache.jsp.tag.web.link_tag;
import org.apache.jsp.tag.web.script_tag;
import org.apache.jsp.tag.web.search.predicate_tag;
import org.apache.jsp.tag.web.select_tag;
import org.apache.jsp.tag.web.style_tag;
import org.apache.jsp.tag.web.time_tag;
import org.apache.taglibs.standard.functions.Functions;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;
import org.apache.taglibs.standard.tag.rt.fmt.ParamTag;

/**
 * One instance serves all requests at once, so everything request-specific lives in locals passed
 * down as the PageContext. The tag pools are instance state set once in _jspInit, and
 * _jspx_resourceInjector is the only field written on every request.
 */
public final class advanced_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Binds the EL function fn:escapeXml to Functions.escapeXml(String). Only evaluations that get
   * this map as their last argument can call the function, as the password-reminder script does;
   * every other evaluation passes null.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("fn:escapeXml", Functions.class, "escapeXml", new Class[] {String.class});

  /**
   * Hands out the PageContext at the start of each request and takes it back in the finally block
   * of _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the included fragments and tag files this page is built from. The static block fills
   * the list once and getDependants exposes it, so the container can tell when one of these files
   * has changed.
   */
  private static Vector _jspx_dependants;

  /**
   * Each pool serves one tag used with one fixed set of attributes, and the field name lists the
   * tag and those attributes. A handler taken with get() is handed back with reuse() to the same
   * pool after doEndTag, on the skip path and on the normal path alike.
   */
  private TagHandlerPool _jspx_tagPool_fmt_message_key_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_set_target_property;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_fmt_message_key;
  private TagHandlerPool _jspx_tagPool_fmt_param;
  private TagHandlerPool _jspx_tagPool_c_forEach_varStatus_var_items;
  private TagHandlerPool _jspx_tagPool_fmt_message_var_key_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_scope_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_c_set_var_scope;
  private TagHandlerPool _jspx_tagPool_fmt_param_value_nobody;

  /**
   * Looked up from an application attribute on every request. When it is present, each simple-tag
   * instance is passed to inject() before use. When it is null, every call site skips injection.
   */
  private ResourceInjector _jspx_resourceInjector;

  static {
    // The initial capacity of 27 equals the number of paths added below, so the vector never
    // grows.
    _jspx_dependants = new Vector(27);
    _jspx_dependants.add("/WEB-INF/jspf/meta.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/favicon.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js-enable.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/search/../loginInfo.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/search/../passwordExpiresNotice.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/version.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/search/../html/logo.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/logo.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/search/js/init.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js/utils.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/inactivity/service.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/inactivity/i18n.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js-i18n.jspf");
    _jspx_dependants.add("/WEB-INF/tags/style.tag");
    _jspx_dependants.add("/WEB-INF/tags/url.tag");
    _jspx_dependants.add("/WEB-INF/tags/link.tag");
    _jspx_dependants.add("/WEB-INF/tags/tagDynamicAttributes.tag");
    _jspx_dependants.add("/WEB-INF/tags/script.tag");
    _jspx_dependants.add("/WEB-INF/tags/image.tag");
    _jspx_dependants.add("/WEB-INF/tags/form.tag");
    _jspx_dependants.add("/WEB-INF/tags/csrf/token.tag");
    _jspx_dependants.add("/WEB-INF/tags/input.tag");
    _jspx_dependants.add("/WEB-INF/tags/label.tag");
    _jspx_dependants.add("/WEB-INF/tags/search/predicate.tag");
    _jspx_dependants.add("/WEB-INF/tags/select.tag");
    _jspx_dependants.add("/WEB-INF/tags/time.tag");
    _jspx_dependants.add("/WEB-INF/tags/js/i18n.tag");
  }

  /**
   * Returns the shared static list itself rather than a copy.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates every pool from the servlet config. This must run before _jspService, because the tag
   * methods call get() on these fields without checking for null.
   */
  public void _jspInit() {
    _jspx_tagPool_fmt_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_target_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_message_key = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_param = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_forEach_varStatus_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_message_var_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_scope_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_scope = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_param_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool created in _jspInit, one call per field. A pool left out here would keep
   * its idle handlers after the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jspx_tagPool_fmt_message_key_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_set_target_property.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_fmt_message_key.release();
    _jspx_tagPool_fmt_param.release();
    _jspx_tagPool_c_forEach_varStatus_var_items.release();
    _jspx_tagPool_fmt_message_var_key_nobody.release();
    _jspx_tagPool_c_set_var_value_scope_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_set_var_scope.release();
    _jspx_tagPool_fmt_param_value_nobody.release();
  }

  /**
   * Writes the page from top to bottom. Each delegated method returns true only when its tag asked
   * to skip the page; the service then returns at once, leaving the rest unwritten, and the
   * finally block still releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    ServletContext application = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context exists, so the UTF-8 charset applies to
      // the writer obtained below.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments give no error-page URL, a session, an 8192-character buffer and autoflush
      // on. While the output still fits in that buffer, the catch block below can discard it
      // before error handling starts.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      // Stored in a shared field on each request. Every use is guarded by a null check, so a
      // missing attribute only disables injection.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("\r\n\r\n<!DOCTYPE html><html>\r\n<head>\r\n    ");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
      out.write("<link rel=\"icon\" href=\"/img/icon_32.png\" sizes=\"32x32\" /><link rel=\"shortcut icon\" href=\"/img/favicon.ico\" type=\"image/x-icon\"/>");
      out.write("\r\n    <title>");
      // Title text from key title, written between the title tags.
      if (_jspx_meth_fmt_message_0(_jspx_page_context))
        return;
      out.write("</title>\r\n    ");
      // The base and content stylesheets, both tagged with the application-scope buildVersion
      // value.
      if (_jspx_meth_tag_style_0(_jspx_page_context))
        return;
      if (_jspx_meth_tag_style_1(_jspx_page_context))
        return;
      out.write("\r\n</head>\r\n<body>\r\n");
      // Message shown only to browsers with scripting turned off.
      out.write("\r\n<noscript><div class=\"js-enable\">");
      if (_jspx_meth_fmt_message_1(_jspx_page_context))
        return;
      out.write("</div></noscript>");
      // The page needs the AccountOptionsVO from request scope. If it is missing, the exception
      // thrown below is caught at the end of the method, the output buffered so far is cleared and
      // the page context's error handling takes over.
      AccountOptionsVO accountOptions = null;
      accountOptions = (AccountOptionsVO) _jspx_page_context.getAttribute("accountOptions", PageContext.REQUEST_SCOPE);
      if (accountOptions == null){
        throw new InstantiationException("bean " + "accountOptions" + " not found within scope");
      }
      LinkedHashMap accountLinks = null;
      // Locking the request makes the lookup and the creation of accountLinks one atomic step, so
      // two threads working on the same request cannot both create and fill the map.
      synchronized (request) {
        accountLinks = (LinkedHashMap) _jspx_page_context.getAttribute("accountLinks", PageContext.REQUEST_SCOPE);
        // Links are added only when this code creates the map. An accountLinks map already stored
        // in the request by earlier code is used as it is, and nothing is added to it.
        if (accountLinks == null){
          // LinkedHashMap keeps insertion order, and that is the order in which the links print.
          // Example: with showDashboardLink true the map becomes {1=account link, 3=logout link}.
          // With only showStorageLink true it becomes {2=storage link, 3=logout link}.
          accountLinks = new LinkedHashMap();
          _jspx_page_context.setAttribute("accountLinks", accountLinks, PageContext.REQUEST_SCOPE);
          // Adds at most one of the account and storage links, under key 1 or key 2.
          if (_jspx_meth_c_choose_0(_jspx_page_context))
            return;
          // The logout link is added after the choose whatever the flags are, so it is always the
          // last entry of a new map.
          if (_jspx_meth_c_set_2(_jspx_page_context))
            return;
        }
      }
      out.write("\r\n\r\n\r\n<div id=\"logininfo\">\r\n    ");
      // Login line, then the links joined by separators, then the password-expiry notice, all
      // inside the logininfo div.
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      if (_jspx_meth_c_forEach_0(_jspx_page_context))
        return;
      if (_jspx_meth_c_if_2(_jspx_page_context))
        return;
      out.write("\r\n</div>");
      out.write("\r\n<div id=\"logo\">");
      // Logo wrapped in a link to the site root. Helper case 4 decides which image is used.
      if (_jspx_meth_tag_link_4(_jspx_page_context))
        return;
      out.write("</div>");
      out.write("\r\n\r\n\r\n<div id=\"advancedsearch\">\r\n    <h2>");
      // Heading text from key Search.advanced.title.
      if (_jspx_meth_fmt_message_12(_jspx_page_context))
        return;
      out.write("</h2>\r\n    ");
      // The form is a simple tag, so a new instance is made here instead of one taken from a pool.
      // Its body, helper case 5, builds every field of the form.
      form_tag formTag = new form_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(formTag);
      }
      formTag.setJspContext(_jspx_page_context);
      // URL that the search form submits to.
      formTag.setUrl("/action/search");
      JspFragment formTag_body = new advanced_jspHelper( 5, _jspx_page_context, formTag, null);
      formTag.setJspBody(formTag_body);
      // doTag runs the body fragment. A SkipPageException thrown inside it travels out to the
      // catch block below, which ends the page without calling the error handling.
      formTag.doTag();
      out.write("\r\n</div>\r\n\r\n");
      // Both setters store the same buildVersion in application scope. They run before the script
      // tags below, which read that value.
      if (_jspx_meth_c_set_7(_jspx_page_context))
        return;
      if (_jspx_meth_c_set_8(_jspx_page_context))
        return;
      // Loads the utilities, key-event and NumberEditor scripts in that order, ahead of the inline
      // script that constructs NumberEditor objects.
      if (_jspx_meth_tag_script_2(_jspx_page_context))
        return;
      if (_jspx_meth_tag_script_3(_jspx_page_context))
        return;
      if (_jspx_meth_tag_script_4(_jspx_page_context))
        return;
      // Once the document is ready, attaches a NumberEditor to the elements looked up as sfdate
      // and sfsize. The date editor also accepts '/', which is the separator in the MM/dd/yyyy
      // pattern shown next to the date field.
      out.write("\r\n\r\n<script type=\"text/javascript\">Event.bindReady(function() {\r\n    new NumberEditor($(\"sfdate\")).addAllowedChar(\"/\");\r\n    new NumberEditor($(\"sfsize\"));\r\n});</script>");
      // Copies storageViewHelper.autoLogout into request scope as autoLogout. JSTL c:set removes
      // the variable when the value is null, so a missing helper leaves autoLogout unset and the
      // next block is skipped.
      if (_jspx_meth_c_set_9(_jspx_page_context))
        return;
      // The inactivity scripts render when autoLogout is set, and the i18n flush follows in every
      // case.
      if (_jspx_meth_c_if_test_3(_jspx_page_context))
        return;
      out.write("\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A SkipPageException is how a tag stops the page on purpose. It is swallowed without error
      // handling, and whatever was already written is kept.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards output that is buffered but not yet sent, so the error output does not follow a
        // half-written page. A buffer size of zero means there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context is null only if getPageContext itself failed. In that case no error
        // handling happens here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every way out of the method, including the early returns after SKIP_PAGE.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Every pooled message method without a body follows the same steps. It takes a handler, sets
   * the page context, the parent and the key, runs doStartTag and doEndTag, and returns the
   * handler to the pool on both paths. The text goes to the current writer, here inside the title
   * element.
   */
  private boolean _jspx_meth_fmt_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_0 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_0.setParent(null);
    _jspx_th_fmt_message_0.setKey("title");
    _jspx_th_fmt_message_0.doStartTag();
    if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
    return false;
  }

  /**
   * Creates a new style tag each time, injects it when an injector exists, and gives it the
   * stylesheet URL and buildVersion. It always returns false, because a simple tag stops the page
   * by throwing SkipPageException, and that exception travels up to _jspService.
   */
  private boolean _jspx_meth_tag_style_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:style
    style_tag _jspx_th_tag_style_0 = new style_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_style_0);
    }
    _jspx_th_tag_style_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_style_0.setUrl("/css/base.css");
    _jspx_th_tag_style_0.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_style_0.doTag();
    return false;
  }

  /**
   * Does the same as the base stylesheet method, for the content stylesheet.
   */
  private boolean _jspx_meth_tag_style_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:style
    style_tag _jspx_th_tag_style_1 = new style_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_style_1);
    }
    _jspx_th_tag_style_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_style_1.setUrl("/css/content.css");
    _jspx_th_tag_style_1.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_style_1.doTag();
    return false;
  }

  /**
   * Text for the noscript block, from key js.enable.
   */
  private boolean _jspx_meth_fmt_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_1 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_1.setParent(null);
    _jspx_th_fmt_message_1.setKey("js.enable");
    _jspx_th_fmt_message_1.doStartTag();
    if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
    return false;
  }

  /**
   * Runs the two when branches in order inside the choose body. ChooseTag lets only the first
   * branch whose test is true render. When both the dashboard and the storage flag are true, only
   * the account link under key 1 is added.
   */
  private boolean _jspx_meth_c_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(null);
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    // When the choose body is not evaluated, control goes straight to doEndTag.
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        if (_jspx_meth_c_when_1(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        // ChooseTag does not repeat its body, so the loop runs once.
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * The first branch tests accountOptions.showDashboardLink. EL turns a null result into false, so
   * a null flag does not break the unboxing below.
   */
  private boolean _jspx_meth_c_when_0(ChooseTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent(_jspx_th_c_choose_0);
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${accountOptions.showDashboardLink}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_c_set_0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Puts the account link under key "1" of accountLinks. When c:set has a target and a property,
   * it stores its evaluated body into that map entry, and here the body is the markup written by
   * the link tag.
   */
  private boolean _jspx_meth_c_set_0(WhenTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(_jspx_th_c_when_0);
    _jspx_th_c_set_0.setTarget(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_0.setProperty("1");
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_eval_c_set_0 != Tag.SKIP_BODY) {
      // The value 1 is EVAL_BODY_INCLUDE. Any other non-skip result means the body is buffered: a
      // BodyContent is pushed and handed to the tag, which reads it as the value. The body is
      // popped after the loop, so later output goes back to the page writer.
      if (_jspx_eval_c_set_0 != 1) {
        _jspx_th_c_set_0.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_0.doInitBody();
      }
      do {
        // The link tag writes into the pushed body, and that markup becomes the value of the map
        // entry.
        if (_jspx_meth_tag_link_0(_jspx_th_c_set_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_0 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Link to the account-management page. Its body is helper case 0, the link.my.account text.
   */
  private boolean _jspx_meth_tag_link_0(SetTag _jspx_th_c_set_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:link
    link_tag _jspx_th_tag_link_0 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_0);
    }
    _jspx_th_tag_link_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_0.setParent((JspTag) _jspx_th_c_set_0);
    _jspx_th_tag_link_0.setUrl("/accounts/ManageAccount");
    JspFragment _jspx_th_tag_link_0_body = new advanced_jspHelper( 0, _jspx_page_context, _jspx_th_tag_link_0, null);
    _jspx_th_tag_link_0.setJspBody(_jspx_th_tag_link_0_body);
    _jspx_th_tag_link_0.doTag();
    return false;
  }

  /**
   * Body text of the account link. Inside a simple tag's fragment a boolean return cannot stop the
   * page, so a SKIP_PAGE result is turned into a SkipPageException, and the helper's invoke passes
   * it on unchanged.
   */
  private boolean _jspx_meth_fmt_message_2(JspTag _jspx_th_tag_link_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_2 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
    // TagAdapter wraps the simple link tag, because a classic tag's setParent accepts only a Tag.
    _jspx_th_fmt_message_2.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_0 ));
    _jspx_th_fmt_message_2.setKey("link.my.account");
    _jspx_th_fmt_message_2.doStartTag();
    if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
    return false;
  }

  /**
   * The second branch tests showStorageLink. It renders only if the first branch did not.
   */
  private boolean _jspx_meth_c_when_1(ChooseTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent(_jspx_th_c_choose_0);
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${accountOptions.showStorageLink}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_c_set_1(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Puts the storage link under key "2", with the same body-buffering rules as the key "1" entry.
   */
  private boolean _jspx_meth_c_set_1(WhenTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(_jspx_th_c_when_1);
    _jspx_th_c_set_1.setTarget(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_1.setProperty("2");
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_eval_c_set_1 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_1 != 1) {
        _jspx_th_c_set_1.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_1.doInitBody();
      }
      do {
        if (_jspx_meth_tag_link_1(_jspx_th_c_set_1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_1 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Link to the storage view. Its body is helper case 1.
   */
  private boolean _jspx_meth_tag_link_1(SetTag _jspx_th_c_set_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:link
    link_tag _jspx_th_tag_link_1 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_1);
    }
    _jspx_th_tag_link_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_1.setParent((JspTag) _jspx_th_c_set_1);
    _jspx_th_tag_link_1.setUrl("/action/storage");
    JspFragment _jspx_th_tag_link_1_body = new advanced_jspHelper( 1, _jspx_page_context, _jspx_th_tag_link_1, null);
    _jspx_th_tag_link_1.setJspBody(_jspx_th_tag_link_1_body);
    _jspx_th_tag_link_1.doTag();
    return false;
  }

  /**
   * Text link.my.storage for the storage link. It turns SKIP_PAGE into an exception like the other
   * fragment bodies.
   */
  private boolean _jspx_meth_fmt_message_3(JspTag _jspx_th_tag_link_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_3 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_3.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_1 ));
    _jspx_th_fmt_message_3.setKey("link.my.storage");
    _jspx_th_fmt_message_3.doStartTag();
    if (_jspx_th_fmt_message_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
    return false;
  }

  /**
   * Puts the logout link under key "3". Its parent is null because no tag encloses it, and since
   * it runs after the choose it always prints last.
   */
  private boolean _jspx_meth_c_set_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent(null);
    _jspx_th_c_set_2.setTarget(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_2.setProperty("3");
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_eval_c_set_2 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_2 != 1) {
        _jspx_th_c_set_2.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_2.doInitBody();
      }
      do {
        if (_jspx_meth_tag_link_2(_jspx_th_c_set_2, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_2 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_2);
      return true;
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * Link to the logout action. Its body is helper case 2.
   */
  private boolean _jspx_meth_tag_link_2(SetTag _jspx_th_c_set_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:link
    link_tag _jspx_th_tag_link_2 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_2);
    }
    _jspx_th_tag_link_2.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_2.setParent((JspTag) _jspx_th_c_set_2);
    _jspx_th_tag_link_2.setUrl("/action/Logout");
    JspFragment _jspx_th_tag_link_2_body = new advanced_jspHelper( 2, _jspx_page_context, _jspx_th_tag_link_2, null);
    _jspx_th_tag_link_2.setJspBody(_jspx_th_tag_link_2_body);
    _jspx_th_tag_link_2.doTag();
    return false;
  }

  /**
   * Text link.logout for the logout link.
   */
  private boolean _jspx_meth_fmt_message_4(JspTag _jspx_th_tag_link_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_4 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_4.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_2 ));
    _jspx_th_fmt_message_4.setKey("link.logout");
    _jspx_th_fmt_message_4.doStartTag();
    if (_jspx_th_fmt_message_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
    return false;
  }

  /**
   * The login line renders only when showLoginInfo is true. A null flag counts as false.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${accountOptions.showLoginInfo}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        <div>");
        // The formatted login message is written between the div tags.
        if (_jspx_meth_fmt_message_5(_jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write("</div>\r\n    ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Message label.loggedinas with two parameters. Parameters bind by position, so the username
   * fills placeholder 0 and the domain fills placeholder 1. Swapping the two calls below would
   * swap the values in the text.
   */
  private boolean _jspx_meth_fmt_message_5(IfTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_5 = (MessageTag) _jspx_tagPool_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_5.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_fmt_message_5.setKey("label.loggedinas");
    int _jspx_eval_fmt_message_5 = _jspx_th_fmt_message_5.doStartTag();
    if (_jspx_eval_fmt_message_5 != Tag.SKIP_BODY) {
      // Same buffering decision as in the c:set methods: the body is pushed only when the tag asks
      // for it, and popped after the loop.
      if (_jspx_eval_fmt_message_5 != 1) {
        _jspx_th_fmt_message_5.setBodyContent((BodyContent) _jspx_page_context.pushBody());
        _jspx_th_fmt_message_5.doInitBody();
      }
      do {
        if (_jspx_meth_fmt_param_0(_jspx_th_fmt_message_5, _jspx_page_context))
          return true;
        if (_jspx_meth_fmt_param_1(_jspx_th_fmt_message_5, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_fmt_message_5.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_fmt_message_5 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_message_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_5);
      return true;
    }
    _jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_5);
    return false;
  }

  /**
   * First parameter. It has no value attribute, so ParamTag takes its buffered body as the value,
   * and that body is the username wrapped in a bold element.
   */
  private boolean _jspx_meth_fmt_param_0(JspTag _jspx_th_fmt_message_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:param
    ParamTag _jspx_th_fmt_param_0 = (ParamTag) _jspx_tagPool_fmt_param.get(ParamTag.class);
    _jspx_th_fmt_param_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_0.setParent((Tag) _jspx_th_fmt_message_5);
    int _jspx_eval_fmt_param_0 = _jspx_th_fmt_param_0.doStartTag();
    if (_jspx_eval_fmt_param_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_fmt_param_0 != 1) {
        // Rebinding out to the pushed body sends the writes in the loop into the parameter's body
        // instead of the page.
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_param_0.setBodyContent((BodyContent) out);
        _jspx_th_fmt_param_0.doInitBody();
      }
      do {
        out.write("<b>");
        out.write((String) PageContextImpl.evaluateExpression("${accountOptions.username}", String.class, _jspx_page_context, null));
        out.write("</b>");
        int evalDoAfterBody = _jspx_th_fmt_param_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_fmt_param_0 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_param_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_0);
      return true;
    }
    _jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_0);
    return false;
  }

  /**
   * Second parameter, the domain in bold, built the same way as the username parameter.
   */
  private boolean _jspx_meth_fmt_param_1(JspTag _jspx_th_fmt_message_5, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:param
    ParamTag _jspx_th_fmt_param_1 = (ParamTag) _jspx_tagPool_fmt_param.get(ParamTag.class);
    _jspx_th_fmt_param_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_1.setParent((Tag) _jspx_th_fmt_message_5);
    int _jspx_eval_fmt_param_1 = _jspx_th_fmt_param_1.doStartTag();
    if (_jspx_eval_fmt_param_1 != Tag.SKIP_BODY) {
      if (_jspx_eval_fmt_param_1 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_param_1.setBodyContent((BodyContent) out);
        _jspx_th_fmt_param_1.doInitBody();
      }
      do {
        out.write("<b>");
        out.write((String) PageContextImpl.evaluateExpression("${accountOptions.domain}", String.class, _jspx_page_context, null));
        out.write("</b>");
        int evalDoAfterBody = _jspx_th_fmt_param_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_fmt_param_1 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_param_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_1);
      return true;
    }
    _jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_1);
    return false;
  }

  /**
   * Prints each value of accountLinks in insertion order, and varStatus gives the separator test
   * the loop position. Values are written as they are, which keeps the link markup intact.
   */
  private boolean _jspx_meth_c_forEach_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_varStatus_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    _jspx_th_c_forEach_0.setVar("entry");
    _jspx_th_c_forEach_0.setVarStatus("status");
    _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    // Counts the bodies pushed inside the loop, so they can be popped if an exception escapes. The
    // separator method that receives the counter pushes no body, so it stays at 0.
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write((String) PageContextImpl.evaluateExpression("${entry.value}", String.class, _jspx_page_context, null));
          if (_jspx_meth_c_if_1(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // On SKIP_PAGE the method returns from inside the try block, and the finally block still
      // runs doFinally and returns the handler to its pool.
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
    } catch (Throwable _jspx_exception) {
      // Pops every recorded body, so the writer is the page writer again before the tag sees the
      // exception.
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        out = _jspx_page_context.popBody();
      // Passes the exception to the loop tag's own catch handling.
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      // Runs on every path, including the early returns above, so the pooled loop handler always
      // goes back after doFinally.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_varStatus_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  private boolean _jspx_meth_c_if_1(ForEachTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent((Tag) _jspx_th_c_forEach_0);
    // The separator goes after every entry except the last. Two entries print as
    // "A&nbsp;|&nbsp;B". One entry prints with no separator. An empty map runs no iterations and
    // prints nothing.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${not status.last}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("&nbsp;|&nbsp;");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Password-expiry reminder, shown only when showPasswordExpiresNotice is true. The order
   * matters: the two messages are stored as page variables, buildVersion is set, the scripts load,
   * and only then does the inline script read the variables and embed the change-password link.
   */
  private boolean _jspx_meth_c_if_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent(null);
    _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${accountOptions.showPasswordExpiresNotice}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        // Stores the translated title and message in page variables instead of writing them, so
        // they can be escaped where they are embedded below.
        if (_jspx_meth_fmt_message_6(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        if (_jspx_meth_fmt_message_7(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        // buildVersion has to exist before the two script tags read it.
        if (_jspx_meth_c_set_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        if (_jspx_meth_tag_script_0(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        if (_jspx_meth_tag_script_1(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        // Once the document is ready, opens a dialog attached to the logininfo element and gives
        // it the title, the message and the link.
        out.write("\r\n<script type=\"text/javascript\">\r\n    Event.bindReady(function() {var d = new InlineDialog(\"pwd-reminder\", $(\"logininfo\"));d.setTitle('");
        // fn:escapeXml turns an apostrophe into &#039;, so an apostrophe in the translated text
        // cannot close the single-quoted script string it is written into.
        out.write((String) PageContextImpl.evaluateExpression("${fn:escapeXml(passwordReminderTitle)}", String.class, _jspx_page_context, _jspx_fnmap_0));
        out.write("');d.append('<p>','");
        // The message text goes through the same escaping as the title, between the opening and
        // closing paragraph pieces of the append call.
        out.write((String) PageContextImpl.evaluateExpression("${fn:escapeXml(passwordReminderMessage)}", String.class, _jspx_page_context, _jspx_fnmap_0));
        out.write("','</p>','");
        // The change-password link markup is written straight into the single-quoted script string
        // that ends the append call.
        if (_jspx_meth_tag_link_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("');d.show();});\r\n</script>");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * With var set, the tag stores the text in page scope under passwordReminderTitle instead of
   * writing it to the page.
   */
  private boolean _jspx_meth_fmt_message_6(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_6 = (MessageTag) _jspx_tagPool_fmt_message_var_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_6.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_fmt_message_6.setVar("passwordReminderTitle");
    _jspx_th_fmt_message_6.setKey("Account.Password.reminderTitle");
    _jspx_th_fmt_message_6.doStartTag();
    if (_jspx_th_fmt_message_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_6);
      return true;
    }
    _jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_6);
    return false;
  }

  /**
   * Stores the reminder message under passwordReminderMessage, so the inline script can escape it.
   */
  private boolean _jspx_meth_fmt_message_7(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_7 = (MessageTag) _jspx_tagPool_fmt_message_var_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_7.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_fmt_message_7.setVar("passwordReminderMessage");
    _jspx_th_fmt_message_7.setKey("Account.Password.reminderMessage");
    _jspx_th_fmt_message_7.doStartTag();
    if (_jspx_th_fmt_message_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_7);
      return true;
    }
    _jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_7);
    return false;
  }

  /**
   * Sets buildVersion in application scope. Several methods set the same literal, so all copies
   * have to change together, or styles and scripts on one page would carry different version
   * values.
   */
  private boolean _jspx_meth_c_set_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_3 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_3.setPageContext(_jspx_page_context);
    _jspx_th_c_set_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_set_3.setVar("buildVersion");
    _jspx_th_c_set_3.setValue(new String("8.6.2.66"));
    _jspx_th_c_set_3.setScope("application");
    _jspx_th_c_set_3.doStartTag();
    if (_jspx_th_c_set_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_3);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_3);
    return false;
  }

  /**
   * Loads the utilities script, with buildVersion, inside the reminder block.
   */
  private boolean _jspx_meth_tag_script_0(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_0 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_0);
    }
    _jspx_th_tag_script_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_0.setParent(_jspx_th_c_if_2);
    _jspx_th_tag_script_0.setUrl("/js/utils.js");
    _jspx_th_tag_script_0.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_0.doTag();
    return false;
  }

  /**
   * Loads the InlineDialog script, which the inline reminder script constructs.
   */
  private boolean _jspx_meth_tag_script_1(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_1 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_1);
    }
    _jspx_th_tag_script_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_1.setParent(_jspx_th_c_if_2);
    _jspx_th_tag_script_1.setUrl("/js/ui/InlineDialog.js");
    _jspx_th_tag_script_1.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_1.doTag();
    return false;
  }

  /**
   * Link to the change-password page. Its body is helper case 3.
   */
  private boolean _jspx_meth_tag_link_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:link
    link_tag _jspx_th_tag_link_3 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_3);
    }
    _jspx_th_tag_link_3.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_3.setParent(_jspx_th_c_if_2);
    _jspx_th_tag_link_3.setUrl("/accounts/ChangePassword");
    JspFragment _jspx_th_tag_link_3_body = new advanced_jspHelper( 3, _jspx_page_context, _jspx_th_tag_link_3, null);
    _jspx_th_tag_link_3.setJspBody(_jspx_th_tag_link_3_body);
    _jspx_th_tag_link_3.doTag();
    return false;
  }

  /**
   * Text link.change.password for the reminder link. SKIP_PAGE becomes an exception, as in the
   * other fragment bodies.
   */
  private boolean _jspx_meth_fmt_message_8(JspTag _jspx_th_tag_link_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_8 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_8.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_8.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_3 ));
    _jspx_th_fmt_message_8.setKey("link.change.password");
    _jspx_th_fmt_message_8.doStartTag();
    if (_jspx_th_fmt_message_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
    return false;
  }

  /**
   * Root link around the logo. Helper case 4 sets the branding variables and then chooses the
   * image.
   */
  private boolean _jspx_meth_tag_link_4(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:link
    link_tag _jspx_th_tag_link_4 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_4);
    }
    _jspx_th_tag_link_4.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_4.setUrl("/");
    JspFragment _jspx_th_tag_link_4_body = new advanced_jspHelper( 4, _jspx_page_context, _jspx_th_tag_link_4, null);
    _jspx_th_tag_link_4.setJspBody(_jspx_th_tag_link_4_body);
    _jspx_th_tag_link_4.doTag();
    return false;
  }

  /**
   * Stores in application scope the name of the attribute under which a branded logo URL is looked
   * up.
   */
  private boolean _jspx_meth_c_set_4(JspTag _jspx_th_tag_link_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_4 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_4.setPageContext(_jspx_page_context);
    _jspx_th_c_set_4.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_4 ));
    _jspx_th_c_set_4.setVar("brandedLogoUrlKey");
    _jspx_th_c_set_4.setValue(new String("com.elrorio.inet.mft.UrlBranding.logo_url"));
    _jspx_th_c_set_4.setScope("application");
    _jspx_th_c_set_4.doStartTag();
    if (_jspx_th_c_set_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_4);
    return false;
  }

  /**
   * Chooses the logo URL: the session attribute named by brandedLogoUrlKey when it is not empty,
   * otherwise the request attribute of that name. Example: an empty session value and a set
   * request value give the request value. No scope is given, so the variable lands in page scope,
   * and a null value removes it.
   */
  private boolean _jspx_meth_c_set_5(JspTag _jspx_th_tag_link_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_5 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_5.setPageContext(_jspx_page_context);
    _jspx_th_c_set_5.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_4 ));
    _jspx_th_c_set_5.setVar("urlBrandingLogoUrl");
    _jspx_th_c_set_5.setValue(PageContextImpl.evaluateExpression("${not empty sessionScope[brandedLogoUrlKey] ? sessionScope[brandedLogoUrlKey] : requestScope[brandedLogoUrlKey]}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_5.doStartTag();
    if (_jspx_th_c_set_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_5);
    return false;
  }

  /**
   * Chooses among three logos, and the first match wins: the branded URL, then the domain logo
   * when requestScope.useDomainLogo is true, otherwise the default image.
   */
  private boolean _jspx_meth_c_choose_1(JspTag _jspx_th_tag_link_4, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_1.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_4 ));
    int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
    if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_c_when_2(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        if (_jspx_meth_c_when_3(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
    return false;
  }

  /**
   * The branded-logo branch is taken when urlBrandingLogoUrl is neither null nor empty.
   */
  private boolean _jspx_meth_c_when_2(ChooseTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_2 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_2.setPageContext(_jspx_page_context);
    _jspx_th_c_when_2.setParent(_jspx_th_c_choose_1);
    _jspx_th_c_when_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${not empty urlBrandingLogoUrl}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_2 = _jspx_th_c_when_2.doStartTag();
    if (_jspx_eval_c_when_2 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_tag_image_0(_jspx_th_c_when_2, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_when_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_2);
    return false;
  }

  /**
   * Renders the branded image with id logo. The description is captured by pushing a body, letting
   * the message write into it, reading it as a string and popping the body before doTag.
   */
  private boolean _jspx_meth_tag_image_0(WhenTag _jspx_th_c_when_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image
    image_tag _jspx_th_tag_image_0 = new image_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_image_0);
    }
    _jspx_th_tag_image_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_image_0.setParent((JspTag) _jspx_th_c_when_2);
    _jspx_th_tag_image_0.setSource((String) PageContextImpl.evaluateExpression("${urlBrandingLogoUrl}", String.class, _jspx_page_context, null));
    _jspx_th_tag_image_0.setDynamicAttribute(null, "id", new String("logo"));
    // The message's output goes into this body rather than into the page.
    BodyContent _jspx_bc_0 = _jspx_page_context.pushBody();
    if (_jspx_meth_fmt_message_9(_jspx_th_c_when_2, _jspx_page_context))
      return true;
    String _jspx_body_0 = _jspx_bc_0.getString();
    // Popping before doTag makes the image itself go to the page writer and not into the captured
    // body.
    _jspx_page_context.popBody();
    _jspx_th_tag_image_0.setDescription(_jspx_body_0);
    _jspx_th_tag_image_0.doTag();
    return false;
  }

  /**
   * Alt text from Application.TITLE. It is written into the body pushed by the image method.
   */
  private boolean _jspx_meth_fmt_message_9(JspTag _jspx_th_c_when_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_9 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_9.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_9.setParent((Tag) _jspx_th_c_when_2);
    _jspx_th_fmt_message_9.setKey("Application.TITLE");
    _jspx_th_fmt_message_9.doStartTag();
    if (_jspx_th_fmt_message_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
    return false;
  }

  /**
   * The domain-logo branch. A missing useDomainLogo attribute is null, which EL turns into false.
   */
  private boolean _jspx_meth_c_when_3(ChooseTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_3 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_3.setPageContext(_jspx_page_context);
    _jspx_th_c_when_3.setParent(_jspx_th_c_choose_1);
    _jspx_th_c_when_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${requestScope.useDomainLogo}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_3 = _jspx_th_c_when_3.doStartTag();
    if (_jspx_eval_c_when_3 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_tag_image_1(_jspx_th_c_when_3, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_when_3.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_3);
    return false;
  }

  /**
   * Fixed domain logo, with its description captured the same way as for the branded image.
   */
  private boolean _jspx_meth_tag_image_1(WhenTag _jspx_th_c_when_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image
    image_tag _jspx_th_tag_image_1 = new image_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_image_1);
    }
    _jspx_th_tag_image_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_image_1.setParent((JspTag) _jspx_th_c_when_3);
    _jspx_th_tag_image_1.setSource("/img/domain/logo.gif");
    _jspx_th_tag_image_1.setDynamicAttribute(null, "id", new String("logo"));
    BodyContent _jspx_bc_1 = _jspx_page_context.pushBody();
    if (_jspx_meth_fmt_message_10(_jspx_th_c_when_3, _jspx_page_context))
      return true;
    String _jspx_body_1 = _jspx_bc_1.getString();
    _jspx_page_context.popBody();
    _jspx_th_tag_image_1.setDescription(_jspx_body_1);
    _jspx_th_tag_image_1.doTag();
    return false;
  }

  /**
   * Description text from key title, while the other two logo branches use Application.TITLE.
   */
  private boolean _jspx_meth_fmt_message_10(JspTag _jspx_th_c_when_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_10 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_10.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_10.setParent((Tag) _jspx_th_c_when_3);
    _jspx_th_fmt_message_10.setKey("title");
    _jspx_th_fmt_message_10.doStartTag();
    if (_jspx_th_fmt_message_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
    return false;
  }

  /**
   * Fallback used when neither of the branches above matched.
   */
  private boolean _jspx_meth_c_otherwise_0(ChooseTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_1);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_tag_image_2(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Default image /img/logo.gif, with its description captured like the others.
   */
  private boolean _jspx_meth_tag_image_2(OtherwiseTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image
    image_tag _jspx_th_tag_image_2 = new image_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_image_2);
    }
    _jspx_th_tag_image_2.setJspContext(_jspx_page_context);
    _jspx_th_tag_image_2.setParent(_jspx_th_c_otherwise_0);
    _jspx_th_tag_image_2.setSource("/img/logo.gif");
    _jspx_th_tag_image_2.setDynamicAttribute(null, "id", new String("logo"));
    BodyContent _jspx_bc_2 = _jspx_page_context.pushBody();
    if (_jspx_meth_fmt_message_11(_jspx_th_c_otherwise_0, _jspx_page_context))
      return true;
    String _jspx_body_2 = _jspx_bc_2.getString();
    _jspx_page_context.popBody();
    _jspx_th_tag_image_2.setDescription(_jspx_body_2);
    _jspx_th_tag_image_2.doTag();
    return false;
  }

  /**
   * Description Application.TITLE for the default image.
   */
  private boolean _jspx_meth_fmt_message_11(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_11 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_11.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_11.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_message_11.setKey("Application.TITLE");
    _jspx_th_fmt_message_11.doStartTag();
    if (_jspx_th_fmt_message_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
    return false;
  }

  /**
   * Heading text of the search block.
   */
  private boolean _jspx_meth_fmt_message_12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_12 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_12.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_12.setParent(null);
    _jspx_th_fmt_message_12.setKey("Search.advanced.title");
    _jspx_th_fmt_message_12.doStartTag();
    if (_jspx_th_fmt_message_12.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
    return false;
  }

  /**
   * Label text for the free-text field q. It is written into the body pushed in helper case 5 and
   * read back as the label string.
   */
  private boolean _jspx_meth_fmt_message_13(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_13 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_13.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_13.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_fmt_message_13.setKey("Search.label.text");
    _jspx_th_fmt_message_13.doStartTag();
    if (_jspx_th_fmt_message_13.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_13);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_13);
    return false;
  }

  /**
   * Label for the name field sfname.
   */
  private boolean _jspx_meth_fmt_message_14(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_14 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_14.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_14.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_fmt_message_14.setKey("Search.label.name");
    _jspx_th_fmt_message_14.doStartTag();
    if (_jspx_th_fmt_message_14.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_14);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_14);
    return false;
  }

  /**
   * Label for the tag field sftag.
   */
  private boolean _jspx_meth_fmt_message_15(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_15 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_15.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_15.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_fmt_message_15.setKey("Search.label.tag");
    _jspx_th_fmt_message_15.doStartTag();
    if (_jspx_th_fmt_message_15.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_15);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_15);
    return false;
  }

  /**
   * Label for the size field sfsize.
   */
  private boolean _jspx_meth_fmt_message_16(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_16 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_16.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_16.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_fmt_message_16.setKey("Search.label.size");
    _jspx_th_fmt_message_16.doStartTag();
    if (_jspx_th_fmt_message_16.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_16);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_16);
    return false;
  }

  /**
   * Unit text printed after the size input in helper case 9. Its parent is the size input tag,
   * which is the owner of that fragment.
   */
  private boolean _jspx_meth_fmt_message_17(JspTag _jspx_th_tag_input_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_17 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_17.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_17.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_input_3 ));
    _jspx_th_fmt_message_17.setKey("Search.field.size.dimension");
    _jspx_th_fmt_message_17.doStartTag();
    if (_jspx_th_fmt_message_17.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_17);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_17);
    return false;
  }

  /**
   * Puts the date pattern in application scope. Helper case 10 prints it next to the date input,
   * and that input's maxlength of 10 equals the length of MM/dd/yyyy.
   */
  private boolean _jspx_meth_c_set_6(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_6 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_6.setPageContext(_jspx_page_context);
    _jspx_th_c_set_6.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_c_set_6.setVar("searchDateFieldPattern");
    _jspx_th_c_set_6.setValue(new String("MM/dd/yyyy"));
    _jspx_th_c_set_6.setScope("application");
    _jspx_th_c_set_6.doStartTag();
    if (_jspx_th_c_set_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_6);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_6);
    return false;
  }

  /**
   * Label for the date field sfdate.
   */
  private boolean _jspx_meth_fmt_message_18(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_18 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_18.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_18.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_fmt_message_18.setKey("Search.label.date");
    _jspx_th_fmt_message_18.doStartTag();
    if (_jspx_th_fmt_message_18.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_18);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_18);
    return false;
  }

  /**
   * Text of the submit button. It is captured as the button's value, not as a label.
   */
  private boolean _jspx_meth_fmt_message_19(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_19 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_19.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_19.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0 ));
    _jspx_th_fmt_message_19.setKey("Search.button.advanced");
    _jspx_th_fmt_message_19.doStartTag();
    if (_jspx_th_fmt_message_19.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_19);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_19);
    return false;
  }

  /**
   * Sets the same application-scope buildVersion as the other setters. This call and the next both
   * run before the script tags at the end of the page.
   */
  private boolean _jspx_meth_c_set_7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_7 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_7.setPageContext(_jspx_page_context);
    _jspx_th_c_set_7.setParent(null);
    _jspx_th_c_set_7.setVar("buildVersion");
    _jspx_th_c_set_7.setValue(new String("8.6.2.66"));
    _jspx_th_c_set_7.setScope("application");
    _jspx_th_c_set_7.doStartTag();
    if (_jspx_th_c_set_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_7);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_7);
    return false;
  }

  private boolean _jspx_meth_c_set_8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_8 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_8.setPageContext(_jspx_page_context);
    _jspx_th_c_set_8.setParent(null);
    _jspx_th_c_set_8.setVar("buildVersion");
    _jspx_th_c_set_8.setValue(new String("8.6.2.66"));
    _jspx_th_c_set_8.setScope("application");
    _jspx_th_c_set_8.doStartTag();
    if (_jspx_th_c_set_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_8);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_8);
    return false;
  }

  /**
   * Loads the utilities script for the page body.
   */
  private boolean _jspx_meth_tag_script_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_2 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_2);
    }
    _jspx_th_tag_script_2.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_2.setUrl("/js/utils.js");
    _jspx_th_tag_script_2.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_2.doTag();
    return false;
  }

  /**
   * Loads the key-event script.
   */
  private boolean _jspx_meth_tag_script_3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_3 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_3);
    }
    _jspx_th_tag_script_3.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_3.setUrl("/js/KeyEvent.js");
    _jspx_th_tag_script_3.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_3.doTag();
    return false;
  }

  /**
   * Loads the NumberEditor script, which the inline script written next in _jspService needs.
   */
  private boolean _jspx_meth_tag_script_4(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_4 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_4);
    }
    _jspx_th_tag_script_4.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_4.setUrl("/js/editor/NumberEditor.js");
    _jspx_th_tag_script_4.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_4.doTag();
    return false;
  }

  /**
   * Stores autoLogout in request scope, where the following block tests it and reads its timeout
   * and gracePeriod.
   */
  private boolean _jspx_meth_c_set_9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_9 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_9.setPageContext(_jspx_page_context);
    _jspx_th_c_set_9.setParent(null);
    _jspx_th_c_set_9.setVar("autoLogout");
    _jspx_th_c_set_9.setValue(PageContextImpl.evaluateExpression("${storageViewHelper.autoLogout}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_9.setScope("request");
    _jspx_th_c_set_9.doStartTag();
    if (_jspx_th_c_set_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_9);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_9);
    return false;
  }

  // Renders the inactivity service block when auto logout is configured, then flushes the collected i18n entries.
  private boolean _jspx_meth_c_if_test_3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_test_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_test_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_3.setParent(null);
    // The empty operator is true for null, an empty string and an empty collection or map, so any
    // of these skips the whole block.
    _jspx_th_c_if_test_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${not empty autoLogout}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_test_3 = _jspx_th_c_if_test_3.doStartTag();
    if (_jspx_eval_c_if_test_3 != Tag.SKIP_BODY) {
      do {
        // The formatted timeout and grace period are stored first, because the reminder message in
        // the i18n body reads both of them.
        if (_jspx_meth_c_set_10(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        if (_jspx_meth_c_set_11(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        // buildVersion is set again before the five scripts that read it.
        if (_jspx_meth_c_set_12(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        // Loads the utilities, action, modal dialog, inactivity pane and inactivity service
        // scripts, in that order. The inline script below constructs an InactivityService.
        if (_jspx_meth_tag_script_5(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        if (_jspx_meth_tag_script_6(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        if (_jspx_meth_tag_script_7(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        if (_jspx_meth_tag_script_8(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        if (_jspx_meth_tag_script_9(_jspx_th_c_if_test_3, _jspx_page_context))
          return true;
        //  tag:i18n
        i18n_tag _jspx_th_tag_i18n_0 = new i18n_tag();
        if (_jspx_resourceInjector != null) {
          _jspx_resourceInjector.inject(_jspx_th_tag_i18n_0);
        }
        _jspx_th_tag_i18n_0.setJspContext(_jspx_page_context);
        _jspx_th_tag_i18n_0.setParent((JspTag) _jspx_th_c_if_test_3);
        // Helper case 12, the body of this tag, puts the wake-up button text and the reminder
        // message into i18nRegistry.
        JspFragment _jspx_th_tag_i18n_0_body = new advanced_jspHelper( 12, _jspx_page_context, _jspx_th_tag_i18n_0, null);
        _jspx_th_tag_i18n_0.setJspBody(_jspx_th_tag_i18n_0_body);
        _jspx_th_tag_i18n_0.doTag();
        // Starts the service on the element with id actionform, using the timeout and grace period
        // as given. Example: a timeout of 900 and a grace period of 60 produce
        // setInactiveTime(900, 60);.
        out.write("\r\n    <script type=\"text/javascript\">\r\n        var inactivityService = new InactivityService($('actionform'));\r\n        inactivityService.setInactiveTime(");
        out.write((String) PageContextImpl.evaluateExpression("${autoLogout.timeout}", String.class, _jspx_page_context, null));
        out.write(',');
        out.write(' ');
        out.write((String) PageContextImpl.evaluateExpression("${autoLogout.gracePeriod}", String.class, _jspx_page_context, null));
        out.write(");\r\n        inactivityService.start();\r\n    </script>\r\n");
        int evalDoAfterBody = _jspx_th_c_if_test_3.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_3);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_3);
    //  tag:i18n
    i18n_tag _jspx_th_tag_i18n_1 = new i18n_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_i18n_1);
    }
    _jspx_th_tag_i18n_1.setJspContext(_jspx_page_context);
    // This second i18n tag runs whether or not the block above rendered, with flush set to true.
    _jspx_th_tag_i18n_1.setFlush(new Boolean(true));
    _jspx_th_tag_i18n_1.doTag();
    return false;
  }

  /**
   * Captures the time tag's rendering of autoLogout.timeout as the request variable
   * inactivityTimeout. No value attribute is given, so c:set stores its buffered body.
   */
  private boolean _jspx_meth_c_set_10(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_10 = (SetTag) _jspx_tagPool_c_set_var_scope.get(SetTag.class);
    _jspx_th_c_set_10.setPageContext(_jspx_page_context);
    _jspx_th_c_set_10.setParent((Tag) _jspx_th_c_if_test_3);
    _jspx_th_c_set_10.setVar("inactivityTimeout");
    _jspx_th_c_set_10.setScope("request");
    int _jspx_eval_c_set_10 = _jspx_th_c_set_10.doStartTag();
    if (_jspx_eval_c_set_10 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_10 != 1) {
        _jspx_th_c_set_10.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_10.doInitBody();
      }
      do {
        if (_jspx_meth_tag_time_0(_jspx_th_c_set_10, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_10.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_10 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_10);
      return true;
    }
    _jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_10);
    return false;
  }

  /**
   * The timeout is passed as a Long. EL turns the property into a Long, and a null becomes 0.
   */
  private boolean _jspx_meth_tag_time_0(SetTag _jspx_th_c_set_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:time
    time_tag _jspx_th_tag_time_0 = new time_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_time_0);
    }
    _jspx_th_tag_time_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_time_0.setParent((JspTag) _jspx_th_c_set_10);
    _jspx_th_tag_time_0.setValue((Long) PageContextImpl.evaluateExpression("${autoLogout.timeout}", Long.class, _jspx_page_context, null));
    _jspx_th_tag_time_0.doTag();
    return false;
  }

  /**
   * Captures the grace period into inactivityGracePeriod the same way.
   */
  private boolean _jspx_meth_c_set_11(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_11 = (SetTag) _jspx_tagPool_c_set_var_scope.get(SetTag.class);
    _jspx_th_c_set_11.setPageContext(_jspx_page_context);
    _jspx_th_c_set_11.setParent((Tag) _jspx_th_c_if_test_3);
    _jspx_th_c_set_11.setVar("inactivityGracePeriod");
    _jspx_th_c_set_11.setScope("request");
    int _jspx_eval_c_set_11 = _jspx_th_c_set_11.doStartTag();
    if (_jspx_eval_c_set_11 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_11 != 1) {
        _jspx_th_c_set_11.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_11.doInitBody();
      }
      do {
        if (_jspx_meth_tag_time_1(_jspx_th_c_set_11, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_11.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_11 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_11);
      return true;
    }
    _jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_11);
    return false;
  }

  /**
   * Time tag for the grace period, which EL also turns into a Long.
   */
  private boolean _jspx_meth_tag_time_1(SetTag _jspx_th_c_set_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:time
    time_tag _jspx_th_tag_time_1 = new time_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_time_1);
    }
    _jspx_th_tag_time_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_time_1.setParent((JspTag) _jspx_th_c_set_11);
    _jspx_th_tag_time_1.setValue((Long) PageContextImpl.evaluateExpression("${autoLogout.gracePeriod}", Long.class, _jspx_page_context, null));
    _jspx_th_tag_time_1.doTag();
    return false;
  }

  /**
   * Sets buildVersion in application scope inside the inactivity block.
   */
  private boolean _jspx_meth_c_set_12(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_12 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_12.setPageContext(_jspx_page_context);
    _jspx_th_c_set_12.setParent((Tag) _jspx_th_c_if_test_3);
    _jspx_th_c_set_12.setVar("buildVersion");
    _jspx_th_c_set_12.setValue(new String("8.6.2.66"));
    _jspx_th_c_set_12.setScope("application");
    _jspx_th_c_set_12.doStartTag();
    if (_jspx_th_c_set_12.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_12);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_12);
    return false;
  }

  /**
   * Loads the utilities script again inside this block.
   */
  private boolean _jspx_meth_tag_script_5(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_5 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_5);
    }
    _jspx_th_tag_script_5.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_5.setParent((JspTag) _jspx_th_c_if_test_3);
    _jspx_th_tag_script_5.setUrl("/js/utils.js");
    _jspx_th_tag_script_5.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_5.doTag();
    return false;
  }

  /**
   * Loads the action script.
   */
  private boolean _jspx_meth_tag_script_6(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_6 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_6);
    }
    _jspx_th_tag_script_6.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_6.setParent((JspTag) _jspx_th_c_if_test_3);
    _jspx_th_tag_script_6.setUrl("/js/Action.js");
    _jspx_th_tag_script_6.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_6.doTag();
    return false;
  }

  /**
   * Loads the modal dialog script.
   */
  private boolean _jspx_meth_tag_script_7(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_7 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_7);
    }
    _jspx_th_tag_script_7.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_7.setParent((JspTag) _jspx_th_c_if_test_3);
    _jspx_th_tag_script_7.setUrl("/js/ui/ModalDialog.js");
    _jspx_th_tag_script_7.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_7.doTag();
    return false;
  }

  /**
   * Loads the inactivity pane script.
   */
  private boolean _jspx_meth_tag_script_8(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_8 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_8);
    }
    _jspx_th_tag_script_8.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_8.setParent((JspTag) _jspx_th_c_if_test_3);
    _jspx_th_tag_script_8.setUrl("/js/ui/InactivityPane.js");
    _jspx_th_tag_script_8.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_8.doTag();
    return false;
  }

  /**
   * Loads the InactivityService script, which the inline script constructs.
   */
  private boolean _jspx_meth_tag_script_9(IfTag _jspx_th_c_if_test_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  tag:script
    script_tag _jspx_th_tag_script_9 = new script_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_script_9);
    }
    _jspx_th_tag_script_9.setJspContext(_jspx_page_context);
    _jspx_th_tag_script_9.setParent((JspTag) _jspx_th_c_if_test_3);
    _jspx_th_tag_script_9.setUrl("/js/InactivityService.js");
    _jspx_th_tag_script_9.setVersion((String) PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    _jspx_th_tag_script_9.doTag();
    return false;
  }

  /**
   * Stores the ok-button text in i18nRegistry under InactivityPane.Buttons.WAKEUP. This has to
   * happen before the reminder entry, whose second parameter reads this key back.
   */
  private boolean _jspx_meth_c_set_13(JspTag _jspx_th_tag_i18n_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_13 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_13.setPageContext(_jspx_page_context);
    _jspx_th_c_set_13.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_i18n_0 ));
    // i18nRegistry has to exist in some scope when this runs, because JSTL c:set fails on a null
    // target.
    _jspx_th_c_set_13.setTarget(PageContextImpl.evaluateExpression("${i18nRegistry}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_13.setProperty("InactivityPane.Buttons.WAKEUP");
    int _jspx_eval_c_set_13 = _jspx_th_c_set_13.doStartTag();
    if (_jspx_eval_c_set_13 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_13 != 1) {
        _jspx_th_c_set_13.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_13.doInitBody();
      }
      do {
        if (_jspx_meth_fmt_message_20(_jspx_th_c_set_13, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_13.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_13 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_13.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_13);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_13);
    return false;
  }

  /**
   * Text button.ok, written into the body that the parent c:set buffers.
   */
  private boolean _jspx_meth_fmt_message_20(JspTag _jspx_th_c_set_13, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_20 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_20.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_20.setParent((Tag) _jspx_th_c_set_13);
    _jspx_th_fmt_message_20.setKey("button.ok");
    _jspx_th_fmt_message_20.doStartTag();
    if (_jspx_th_fmt_message_20.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_20);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_20);
    return false;
  }

  /**
   * Stores the session-activity message under InactivityPane.Messages.REMINDER.
   */
  private boolean _jspx_meth_c_set_14(JspTag _jspx_th_tag_i18n_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_14 = (SetTag) _jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_14.setPageContext(_jspx_page_context);
    _jspx_th_c_set_14.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_i18n_0 ));
    _jspx_th_c_set_14.setTarget(PageContextImpl.evaluateExpression("${i18nRegistry}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_14.setProperty("InactivityPane.Messages.REMINDER");
    int _jspx_eval_c_set_14 = _jspx_th_c_set_14.doStartTag();
    if (_jspx_eval_c_set_14 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_set_14 != 1) {
        _jspx_th_c_set_14.setBodyContent((BodyContent) pageContext.pushBody());
        _jspx_th_c_set_14.doInitBody();
      }
      do {
        if (_jspx_meth_fmt_message_21(_jspx_th_c_set_14, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_set_14.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_set_14 != 1) {
        pageContext.popBody();
      }
    }
    if (_jspx_th_c_set_14.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_14);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_14);
    return false;
  }

  /**
   * Message with three positional parameters: the formatted timeout, the wake-up button text and a
   * span holding the grace period. A pattern with placeholders 0, 1 and 2 receives them in the
   * same order as the three calls below.
   */
  private boolean _jspx_meth_fmt_message_21(JspTag _jspx_parent, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_21 = (MessageTag) _jspx_tagPool_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_21.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_21.setParent((Tag) _jspx_parent);
    _jspx_th_fmt_message_21.setKey("view.message.confirm.session.activity");
    int _jspx_eval_fmt_message_21 = _jspx_th_fmt_message_21.doStartTag();
    if (_jspx_eval_fmt_message_21 != Tag.SKIP_BODY) {
      if (_jspx_eval_fmt_message_21 != 1) {
        _jspx_th_fmt_message_21.setBodyContent((BodyContent) _jspx_page_context.pushBody());
        _jspx_th_fmt_message_21.doInitBody();
      }
      do {
        if (_jspx_meth_fmt_param_2(_jspx_th_fmt_message_21, _jspx_page_context))
          return true;
        if (_jspx_meth_fmt_param_3(_jspx_th_fmt_message_21, _jspx_page_context))
          return true;
        if (_jspx_meth_fmt_param_4(_jspx_th_fmt_message_21, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_fmt_message_21.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_fmt_message_21 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_message_21.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_21);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_21);
    return false;
  }

  /**
   * Parameter 0 is the inactivityTimeout request variable captured earlier.
   */
  private boolean _jspx_meth_fmt_param_2(JspTag _jspx_th_fmt_message_21, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:param
    ParamTag _jspx_th_fmt_param_2 = (ParamTag) _jspx_tagPool_fmt_param_value_nobody.get(ParamTag.class);
    _jspx_th_fmt_param_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_2.setParent((Tag) _jspx_th_fmt_message_21);
    _jspx_th_fmt_param_2.setValue(PageContextImpl.evaluateExpression("${inactivityTimeout}", Object.class, _jspx_page_context, null));
    _jspx_th_fmt_param_2.doStartTag();
    if (_jspx_th_fmt_param_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_2);
    return false;
  }

  /**
   * Parameter 1 is the button text that was just stored, read back from i18nRegistry.
   */
  private boolean _jspx_meth_fmt_param_3(JspTag _jspx_th_fmt_message_21, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:param
    ParamTag _jspx_th_fmt_param_3 = (ParamTag) _jspx_tagPool_fmt_param_value_nobody.get(ParamTag.class);
    _jspx_th_fmt_param_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_3.setParent((Tag) _jspx_th_fmt_message_21);
    _jspx_th_fmt_param_3.setValue(PageContextImpl.evaluateExpression("${i18nRegistry['InactivityPane.Buttons.WAKEUP']}", Object.class, _jspx_page_context, null));
    _jspx_th_fmt_param_3.doStartTag();
    if (_jspx_th_fmt_param_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_3);
    return false;
  }

  /**
   * Parameter 2 is a body parameter: a span with id graceperiod wrapping the inactivityGracePeriod
   * text.
   */
  private boolean _jspx_meth_fmt_param_4(JspTag _jspx_th_fmt_message_21, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:param
    ParamTag _jspx_th_fmt_param_4 = (ParamTag) _jspx_tagPool_fmt_param.get(ParamTag.class);
    _jspx_th_fmt_param_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_4.setParent((Tag) _jspx_th_fmt_message_21);
    int _jspx_eval_fmt_param_4 = _jspx_th_fmt_param_4.doStartTag();
    if (_jspx_eval_fmt_param_4 != Tag.SKIP_BODY) {
      if (_jspx_eval_fmt_param_4 != 1) {
        // Rebinding out to the pushed body puts the span into the parameter's value instead of the
        // page.
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_param_4.setBodyContent((BodyContent) out);
        _jspx_th_fmt_param_4.doInitBody();
      }
      do {
        out.write("<span id=\"graceperiod\">");
        out.write((String) PageContextImpl.evaluateExpression("${inactivityGracePeriod}", String.class, _jspx_page_context, null));
        out.write("</span>");
        int evalDoAfterBody = _jspx_th_fmt_param_4.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_fmt_param_4 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_param_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_4);
    return false;
  }

  /**
   * Body fragment for the simple tags on this page. One class serves them all, and the number
   * given to the constructor selects which invokeN runs: 0 to 3 are link texts, 4 the logo, 5 the
   * form body, 6 to 11 the field-row templates and 12 the i18n entries.
   */
  private class advanced_jspHelper
          extends JspFragmentHelper {
    /**
     * The tag that owns this fragment. It becomes the parent of the tags inside the body.
     */
    private JspTag _jspx_parent;
    /**
     * Body-push counter from an enclosing loop. Every fragment on this page is constructed with
     * null.
     */
    private int[] _jspx_push_body_count;

    public advanced_jspHelper(int discriminator, JspContext jspContext, JspTag parent, int[] _jspx_push_body_count) {
      super(discriminator, jspContext, parent);
      this._jspx_parent = parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * Cases 0 to 4 return true only if a nested method does. The methods they call signal
     * SKIP_PAGE by throwing, and invoke passes the exception on.
     */
    public boolean invoke0(JspWriter out)
            throws Throwable {
      if (_jspx_meth_fmt_message_2(_jspx_parent, _jspx_page_context))
        return true;
      return false;
    }

    public boolean invoke1(JspWriter out)
            throws Throwable {
      if (_jspx_meth_fmt_message_3(_jspx_parent, _jspx_page_context))
        return true;
      return false;
    }

    public boolean invoke2(JspWriter out)
            throws Throwable {
      if (_jspx_meth_fmt_message_4(_jspx_parent, _jspx_page_context))
        return true;
      return false;
    }

    public boolean invoke3(JspWriter out)
            throws Throwable {
      if (_jspx_meth_fmt_message_8(_jspx_parent, _jspx_page_context))
        return true;
      return false;
    }

    /**
     * Case 4 sets the branding key, derives urlBrandingLogoUrl and then chooses the image. The
     * choose reads the variable set just before it, so this order is required.
     */
    public boolean invoke4(JspWriter out)
            throws Throwable {
      if (_jspx_meth_c_set_4(_jspx_parent, _jspx_page_context))
        return true;
      if (_jspx_meth_c_set_5(_jspx_parent, _jspx_page_context))
        return true;
      if (_jspx_meth_c_choose_1(_jspx_parent, _jspx_page_context))
        return true;
      return false;
    }

    /**
     * Case 5, the form body. For each field it creates an input tag, sets its name and the
     * submitted request parameter as its value so a search redisplays its inputs, captures the
     * label text, attaches a row template and runs doTag.
     */
    public void invoke5(JspWriter out)
            throws Throwable {
      out.write("\r\n        <fieldset>\r\n        <table class=\"layout\">\r\n            ");
      input_tag _jspx_th_tag_input_0 = new input_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_input_0);
      }
      _jspx_th_tag_input_0.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_0.setParent(_jspx_parent);
      _jspx_th_tag_input_0.setType("text");
      _jspx_th_tag_input_0.setName("q");
      // Allows up to 2048 characters in the free-text query.
      _jspx_th_tag_input_0.setDynamicAttribute(null, "maxlength", new String("2048"));
      _jspx_th_tag_input_0.setValue((String) PageContextImpl.evaluateExpression("${param['q']}", String.class, _jspx_page_context, null));
      String _jspx_th_tag_input_0_label = null;
      // Pushes a body, lets the message write into it, reads it as the label and pops it, so the
      // label text never reaches the page directly.
      BodyContent _jspx_bc_2 = _jspx_page_context.pushBody();
      if (advanced_jsp.this._jspx_meth_fmt_message_13(_jspx_parent, _jspx_page_context))
        return;
      _jspx_th_tag_input_0_label = _jspx_bc_2.getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_input_0.setLabel(_jspx_th_tag_input_0_label);
      JspFragment _jspx_th_tag_input_0_template = new advanced_jspHelper( 6, _jspx_page_context, _jspx_th_tag_input_0, null);
      _jspx_th_tag_input_0.setTemplate(_jspx_th_tag_input_0_template);
      _jspx_th_tag_input_0.doTag();
      input_tag _jspx_th_tag_input_1 = new input_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_input_1);
      }
      _jspx_th_tag_input_1.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_1.setParent(_jspx_parent);
      _jspx_th_tag_input_1.setType("text");
      _jspx_th_tag_input_1.setName("sfname");
      _jspx_th_tag_input_1.setValue((String) PageContextImpl.evaluateExpression("${param['sfname']}", String.class, _jspx_page_context, null));
      String _jspx_th_tag_input_1_label = null;
      BodyContent _jspx_bc_7 = _jspx_page_context.pushBody();
      if (advanced_jsp.this._jspx_meth_fmt_message_14(_jspx_parent, _jspx_page_context))
        return;
      _jspx_th_tag_input_1_label = _jspx_bc_7.getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_input_1.setLabel(_jspx_th_tag_input_1_label);
      JspFragment _jspx_th_tag_input_1_template = new advanced_jspHelper( 7, _jspx_page_context, _jspx_th_tag_input_1, null);
      _jspx_th_tag_input_1.setTemplate(_jspx_th_tag_input_1_template);
      _jspx_th_tag_input_1.doTag();
      input_tag _jspx_th_tag_input_2 = new input_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_input_2);
      }
      _jspx_th_tag_input_2.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_2.setParent(_jspx_parent);
      _jspx_th_tag_input_2.setType("text");
      _jspx_th_tag_input_2.setName("sftag");
      _jspx_th_tag_input_2.setValue((String) PageContextImpl.evaluateExpression("${param['sftag']}", String.class, _jspx_page_context, null));
      String _jspx_th_tag_input_2_label = null;
      BodyContent _jspx_bc_12 = _jspx_page_context.pushBody();
      if (advanced_jsp.this._jspx_meth_fmt_message_15(_jspx_parent, _jspx_page_context))
        return;
      _jspx_th_tag_input_2_label = _jspx_bc_12.getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_input_2.setLabel(_jspx_th_tag_input_2_label);
      JspFragment _jspx_th_tag_input_2_template = new advanced_jspHelper( 8, _jspx_page_context, _jspx_th_tag_input_2, null);
      _jspx_th_tag_input_2.setTemplate(_jspx_th_tag_input_2_template);
      _jspx_th_tag_input_2.doTag();
      predicate_tag _jspx_th_search_predicate_0 = new predicate_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_search_predicate_0);
      }
      // Alias map: the predicate tag's resultPredicateItems variable shows up in the page as
      // sizePredicateItems, which case 9 reads for the size select. It has to run before the size
      // input, whose template uses the list.
      HashMap _jspx_push_map_0 = new HashMap();
      _jspx_push_map_0.put("resultPredicateItems", "sizePredicateItems");
      _jspx_th_search_predicate_0.setJspContext(_jspx_page_context, _jspx_push_map_0);
      _jspx_th_search_predicate_0.setParent(_jspx_parent);
      _jspx_th_search_predicate_0.setVar("sizePredicateItems");
      _jspx_th_search_predicate_0.doTag();
      input_tag _jspx_th_tag_input_3 = new input_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_input_3);
      }
      _jspx_th_tag_input_3.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_3.setParent(_jspx_parent);
      _jspx_th_tag_input_3.setType("text");
      _jspx_th_tag_input_3.setName("sfsize");
      // A maxlength of 9 limits the size entry to at most nine characters.
      _jspx_th_tag_input_3.setDynamicAttribute(null, "size", new String("10"));
      _jspx_th_tag_input_3.setDynamicAttribute(null, "maxlength", new String("9"));
      _jspx_th_tag_input_3.setValue((String) PageContextImpl.evaluateExpression("${param['sfsize']}", String.class, _jspx_page_context, null));
      // Turns browser autocomplete off for the size field.
      _jspx_th_tag_input_3.setDynamicAttribute(null, "autocomplete", new String("off"));
      String _jspx_th_tag_input_3_label = null;
      BodyContent _jspx_bc_18 = _jspx_page_context.pushBody();
      if (advanced_jsp.this._jspx_meth_fmt_message_16(_jspx_parent, _jspx_page_context))
        return;
      _jspx_th_tag_input_3_label = _jspx_bc_18.getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_input_3.setLabel(_jspx_th_tag_input_3_label);
      JspFragment _jspx_th_tag_input_3_template = new advanced_jspHelper( 9, _jspx_page_context, _jspx_th_tag_input_3, null);
      _jspx_th_tag_input_3.setTemplate(_jspx_th_tag_input_3_template);
      _jspx_th_tag_input_3.doTag();
      predicate_tag _jspx_th_search_predicate_1 = new predicate_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_search_predicate_1);
      }
      // Same aliasing for the date predicate list, which case 10 reads.
      HashMap _jspx_push_map_1 = new HashMap();
      _jspx_push_map_1.put("resultPredicateItems", "datePredicateItems");
      _jspx_th_search_predicate_1.setJspContext(_jspx_page_context, _jspx_push_map_1);
      _jspx_th_search_predicate_1.setParent(_jspx_parent);
      _jspx_th_search_predicate_1.setVar("datePredicateItems");
      _jspx_th_search_predicate_1.doTag();
      // The date pattern has to be in application scope before the date row template prints it.
      if (advanced_jsp.this._jspx_meth_c_set_6(_jspx_parent, _jspx_page_context))
        return;
      input_tag _jspx_th_tag_input_4 = new input_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_input_4);
      }
      _jspx_th_tag_input_4.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_4.setParent(_jspx_parent);
      _jspx_th_tag_input_4.setType("text");
      _jspx_th_tag_input_4.setName("sfdate");
      _jspx_th_tag_input_4.setDynamicAttribute(null, "size", new String("10"));
      // A maxlength of 10 equals the length of the MM/dd/yyyy pattern.
      _jspx_th_tag_input_4.setDynamicAttribute(null, "maxlength", new String("10"));
      _jspx_th_tag_input_4.setValue((String) PageContextImpl.evaluateExpression("${param['sfdate']}", String.class, _jspx_page_context, null));
      _jspx_th_tag_input_4.setDynamicAttribute(null, "autocomplete", new String("off"));
      String _jspx_th_tag_input_4_label = null;
      BodyContent _jspx_bc_28 = _jspx_page_context.pushBody();
      if (advanced_jsp.this._jspx_meth_fmt_message_18(_jspx_parent, _jspx_page_context))
        return;
      _jspx_th_tag_input_4_label = _jspx_bc_28.getString();
      _jspx_page_context.popBody();
      _jspx_th_tag_input_4.setLabel(_jspx_th_tag_input_4_label);
      JspFragment _jspx_th_tag_input_4_template = new advanced_jspHelper( 10, _jspx_page_context, _jspx_th_tag_input_4, null);
      _jspx_th_tag_input_4.setTemplate(_jspx_th_tag_input_4_template);
      _jspx_th_tag_input_4.doTag();
      input_tag _jspx_th_tag_input_5 = new input_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_input_5);
      }
      _jspx_th_tag_input_5.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_5.setParent(_jspx_parent);
      // Submit button with an empty name. Its value, the visible button text, is captured the same
      // way as the labels.
      _jspx_th_tag_input_5.setType("submit");
      _jspx_th_tag_input_5.setName("");
      String _jspx_th_tag_input_5_value = null;
      BodyContent _jspx_bc_34 = _jspx_page_context.pushBody();
      if (advanced_jsp.this._jspx_meth_fmt_message_19(_jspx_parent, _jspx_page_context))
        return;
      _jspx_th_tag_input_5_value = _jspx_bc_34.getString();
      // Keeping the writer that popBody restores in out sends the closing table markup below to
      // the writer that was current before the capture.
      out = _jspx_page_context.popBody();
      _jspx_th_tag_input_5.setValue(_jspx_th_tag_input_5_value);
      JspFragment _jspx_th_tag_input_5_template = new advanced_jspHelper( 11, _jspx_page_context, _jspx_th_tag_input_5, null);
      _jspx_th_tag_input_5.setTemplate(_jspx_th_tag_input_5_template);
      _jspx_th_tag_input_5.doTag();
      out.write("\r\n        </table>\r\n        </fieldset>\r\n    ");
    }

    /**
     * Cases 6 to 8 share one row layout: a label cell, then the input markup inside a wrapper div.
     * They read labelTag and inputTag from the page context, which must be set before the template
     * runs, and absent values print as empty strings.
     */
    public void invoke6(JspWriter out)
            throws Throwable {
      out.write("<tr><td class=\"label\">");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
      out.write("</td><td><div class=\"wrapper\">");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
      out.write("</div></td></tr>");
    }

    /**
     * Row for the name field, with the same layout as case 6.
     */
    public void invoke7(JspWriter out)
            throws Throwable {
      out.write("<tr><td class=\"label\">");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
      out.write("</td><td><div class=\"wrapper\">");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
      out.write("</div></td></tr>");
    }

    /**
     * Row for the tag field, with the same layout as case 6.
     */
    public void invoke8(JspWriter out)
            throws Throwable {
      out.write("<tr><td class=\"label\">");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
      out.write("</td><td><div class=\"wrapper\">");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
      out.write("</div></td></tr>");
    }

    /**
     * Case 9 is the size row: a select named prsize filled from sizePredicateItems with the
     * submitted prsize preselected, then the input, then the unit text.
     */
    public void invoke9(JspWriter out)
            throws Throwable {
      out.write("<tr><td class=\"label\">");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
      out.write("</td><td class=\"nw\">");
      select_tag _jspx_th_tag_select_0 = new select_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_select_0);
      }
      _jspx_th_tag_select_0.setJspContext(_jspx_page_context);
      _jspx_th_tag_select_0.setParent(_jspx_parent);
      _jspx_th_tag_select_0.setName("prsize");
      _jspx_th_tag_select_0.setItems(PageContextImpl.evaluateExpression("${sizePredicateItems}", Object.class, _jspx_page_context, null));
      _jspx_th_tag_select_0.setSelected(PageContextImpl.evaluateExpression("${param['prsize']}", Object.class, _jspx_page_context, null));
      _jspx_th_tag_select_0.setDynamicAttribute(null, "class", new String("predicate"));
      _jspx_th_tag_select_0.doTag();
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
      out.write("&nbsp;");
      if (advanced_jsp.this._jspx_meth_fmt_message_17(_jspx_parent, _jspx_page_context))
        return;
      out.write("</td></tr>");
    }

    /**
     * Case 10 is the date row: a select named prdate filled from datePredicateItems, then the
     * input, then the date pattern as a hint.
     */
    public void invoke10(JspWriter out)
            throws Throwable {
      out.write("<tr><td class=\"label\">");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
      out.write("</td><td class=\"nw\">");
      select_tag _jspx_th_tag_select_1 = new select_tag();
      if (advanced_jsp.this._jspx_resourceInjector != null) {
        advanced_jsp.this._jspx_resourceInjector.inject(_jspx_th_tag_select_1);
      }
      _jspx_th_tag_select_1.setJspContext(_jspx_page_context);
      _jspx_th_tag_select_1.setParent(_jspx_parent);
      _jspx_th_tag_select_1.setName("prdate");
      _jspx_th_tag_select_1.setItems(PageContextImpl.evaluateExpression("${datePredicateItems}", Object.class, _jspx_page_context, null));
      _jspx_th_tag_select_1.setSelected(PageContextImpl.evaluateExpression("${param['prdate']}", Object.class, _jspx_page_context, null));
      _jspx_th_tag_select_1.setDynamicAttribute(null, "class", new String("predicate"));
      _jspx_th_tag_select_1.doTag();
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
      out.write("&nbsp;<span class=\"desc\">");
      out.write((String) PageContextImpl.evaluateExpression("${searchDateFieldPattern}", String.class, _jspx_page_context, null));
      out.write("</span></td></tr>");
    }

    /**
     * Case 11 puts the submit button alone in a right-aligned row that spans both columns.
     */
    public void invoke11(JspWriter out)
            throws Throwable {
      out.write("<tr><td colspan=\"2\" align=\"right\">");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Case 12 stores the two i18nRegistry entries, the button text first because the reminder
     * message reads it.
     */
    public void invoke12(JspWriter out)
            throws Throwable {
      if (advanced_jsp.this._jspx_meth_c_set_13(_jspx_parent, _jspx_page_context))
        return;
      if (advanced_jsp.this._jspx_meth_c_set_14(_jspx_parent, _jspx_page_context))
        return;
    }

    /**
     * Runs the body chosen by the constructor number. A non-null writer is pushed as the current
     * output, so the body writes into it, and it is popped in finally. A null writer means the
     * body writes to the current page writer.
     */
    public void invoke( Writer writer )
            throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = jspContext.pushBody(writer);
      } else {
        out = jspContext.getOut();
      }
      try {
        switch( this.discriminator ) {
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
            invoke5( out );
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
          case 9:
            invoke9( out );
            break;
          case 10:
            invoke10( out );
            break;
          case 11:
            invoke11( out );
            break;
          case 12:
            invoke12( out );
            break;
          // An unknown number writes nothing.
          default:
            break;
        }
      } catch( Throwable e ) {
        // SkipPageException passes through unchanged, so _jspService can end the page quietly. Any
        // other throwable is wrapped in a JspException, the only checked exception invoke
        // declares.
        if( e instanceof SkipPageException )
          throw (SkipPageException) e;
        throw new JspException( e );
      } finally {
        if( writer != null ) {
          jspContext.popBody();
        }
      }
    }
  }
}
