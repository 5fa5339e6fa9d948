/*
 * Renders the account-administration page for editing a URL branding entry. The page has a head
 * with styles and a header with login details, account links, an optional password-expiry dialog
 * and a logo. Below that come a breadcrumb, a multipart form that posts a name and a logo file to
 * /accounts/EditTheme, and optional inactivity-logout scripts. _jspService drives the page from
 * top to bottom, writing literal markup and calling one private method per tag; such a method
 * returns true when its tag asks to skip the rest of the page, and the caller then returns at
 * once. Tag bodies that run as fragments go through the inner edit_jspHelper, which dispatches on
 * an integer and signals a skip by throwing SkipPageException instead. State passes between steps
 * through EL-visible attributes: accountOptions must already be on the request, accountLinks is
 * built once per request, and buildVersion, autoLogout and the inactivity values are stored for
 * later expressions.
 */
package org.apache.jsp.WEB_002dINF.jsp.account.admin.branding;

import com.elrorio.inet.mft.transport.web.accounts.AccountOptionsVO;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

import java.io.IOException;
import java.io.Writer;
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
import org.apache.jsp.tag.web.responseResult_tag;
import org.apache.jsp.tag.web.script_tag;
import org.apache.jsp.tag.web.style_tag;
import org.apache.jsp.tag.web.time_tag;
import org.apache.taglibs.standard.functions.Functions;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;
import org.apache.taglibs.standard.tag.rt.fmt.ParamTag;

public final class edit_jsp
  extends HttpJspBase
  implements JspSourceDependent
{
  /**
   * Binds the EL function fn:escapeXml to Functions.escapeXml(String). Only the expressions that
   * call that function pass this map to evaluateExpression; every other expression passes null.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_0 = ProtectedFunctionMapper.getMapForFunction("fn:escapeXml", Functions.class, "escapeXml", new Class[] { String.class });
  /**
   * Shared factory that hands out the PageContext for each request in _jspService and takes it
   * back in the finally block there.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Holds the paths of the included page fragments and tag files this page is built from. It is
   * filled once in the static block and returned by getDependants; the initial capacity of 25
   * matches the 25 entries added.
   */
  private static Vector _jspx_dependants = new Vector<>(25);
  /**
   * Each TagHandlerPool holds reusable handlers for one tag with one exact set of attributes, as
   * the field suffix lists them. A handler is taken with get, configured, run and handed back with
   * reuse, so it must not be kept past that call. The fmt:message handlers are split across three
   * pools: key only with no body, key with a body for parameters, and var plus key.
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
  private TagHandlerPool _jspx_tagPool_c_out_value_default_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_scope;
  private TagHandlerPool _jspx_tagPool_fmt_param_value_nobody;
  /**
   * Looked up from the servlet context on every request in _jspService. When present, it is asked
   * to inject resources into each newly built simple tag; when absent, that step is skipped.
   */
  private ResourceInjector _jspx_resourceInjector;
  
  /**
   * Runs once at class load, so the dependency list is shared by all instances and is not rebuilt
   * per request.
   */
  static
  {
    _jspx_dependants.add("/WEB-INF/jspf/meta.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/favicon.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js-enable.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/loginInfo.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/passwordExpiresNotice.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/version.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/logo.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/admin/branding/fieldset.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/admin/branding/js/init-fieldset.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/inactivity/service.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/view/inactivity/i18n.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js-i18n.jspf");
    _jspx_dependants.add("/WEB-INF/tags/style.tag");
    _jspx_dependants.add("/WEB-INF/tags/url.tag");
    _jspx_dependants.add("/WEB-INF/tags/link.tag");
    _jspx_dependants.add("/WEB-INF/tags/tagDynamicAttributes.tag");
    _jspx_dependants.add("/WEB-INF/tags/script.tag");
    _jspx_dependants.add("/WEB-INF/tags/image.tag");
    _jspx_dependants.add("/WEB-INF/tags/responseResult.tag");
    _jspx_dependants.add("/WEB-INF/tags/form.tag");
    _jspx_dependants.add("/WEB-INF/tags/csrf/token.tag");
    _jspx_dependants.add("/WEB-INF/tags/input.tag");
    _jspx_dependants.add("/WEB-INF/tags/label.tag");
    _jspx_dependants.add("/WEB-INF/tags/time.tag");
    _jspx_dependants.add("/WEB-INF/tags/js/i18n.tag");
  }
  
  /**
   * Returns the dependency list. The same static Vector instance is returned every time, so
   * callers see the shared list itself.
   */
  public Object getDependants()
  {
    return _jspx_dependants;
  }
  
  /**
   * Creates one handler pool per tag shape from the servlet configuration. It must run before any
   * request, because every tag method dereferences these fields without a null check.
   */
  public void _jspInit()
  {
    this._jspx_tagPool_fmt_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_set_target_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_fmt_message_key = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_fmt_param = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_forEach_varStatus_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_fmt_message_var_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_set_var_value_scope_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_out_value_default_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_c_set_var_scope = TagHandlerPool.getTagHandlerPool(getServletConfig());
    this._jspx_tagPool_fmt_param_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }
  
  /**
   * Releases every pool created in _jspInit. The pools are not recreated afterwards, so the
   * instance must not serve requests after this.
   */
  public void _jspDestroy()
  {
    this._jspx_tagPool_fmt_message_key_nobody.release();
    this._jspx_tagPool_c_choose.release();
    this._jspx_tagPool_c_when_test.release();
    this._jspx_tagPool_c_set_target_property.release();
    this._jspx_tagPool_c_if_test.release();
    this._jspx_tagPool_fmt_message_key.release();
    this._jspx_tagPool_fmt_param.release();
    this._jspx_tagPool_c_forEach_varStatus_var_items.release();
    this._jspx_tagPool_fmt_message_var_key_nobody.release();
    this._jspx_tagPool_c_set_var_value_scope_nobody.release();
    this._jspx_tagPool_c_set_var_value_nobody.release();
    this._jspx_tagPool_c_otherwise.release();
    this._jspx_tagPool_c_out_value_default_nobody.release();
    this._jspx_tagPool_c_set_var_scope.release();
    this._jspx_tagPool_fmt_param_value_nobody.release();
  }
  
  /**
   * Produces the response in a fixed order: head, no-script notice, the accountOptions check,
   * one-time accountLinks setup, login info, logo, breadcrumb and heading, result message, form,
   * scripts, and the optional inactivity block. A helper returning true means a tag asked for
   * SKIP_PAGE, and the method returns with nothing more written. The finally block still releases
   * the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    ServletContext application = null;
    PageContext _jspx_page_context = null;
    Object page = this;
    Object config = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    Object session = null;
    
    try
    {
      // The content type and charset are set before the page context is obtained, so the writer it
      // creates encodes the page as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments ask for no error page, a session, an 8192-character buffer and autoflush.
      // The buffer is what lets the catch block discard partial output on failure.
      _jspx_page_context = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      
      // The implicit objects come from the page context. application is needed for the injector
      // lookup, and out is the writer all markup below goes to.
      application = _jspx_page_context.getServletContext();config = _jspx_page_context.getServletConfig();session = _jspx_page_context.getSession();out = _jspx_page_context.getOut();
      _jspx_out = out;
      // Reread on every request; a null result disables injection for the simple tags built below.
      this._jspx_resourceInjector = ((ResourceInjector)application.getAttribute("com.sun.appserv.jsp.resource.injector"));
      out.write("\r\n\r\n<!DOCTYPE html><html>\r\n<head>\r\n    ");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");out.write("<link rel=\"icon\" href=\"/img/icon_32.png\" sizes=\"32x32\" /><link rel=\"shortcut icon\" href=\"/img/favicon.ico\" type=\"image/x-icon\"/>");out.write("\r\n    <title>");
      // Writes the page title from the bundle key "title". If the message tag asks to skip the
      // page, the response ends here with the head unfinished.
      if (_jspx_meth_fmt_message_0(_jspx_page_context))
      {
        return;
      }
      out.write("</title>\r\n    ");
      // Two stylesheet tags follow: the base sheet with no version, then the account sheet tagged
      // with buildVersion.
      if (_jspx_meth_tag_style_0(_jspx_page_context)) {
        return;
      }
      if (_jspx_meth_tag_style_1(_jspx_page_context)) {
        return;
      }
      // Closes the head; the body opens with the notice for browsers that have scripting turned
      // off.
      out.write("\r\n</head>\r\n<body>\r\n\r\n");
      out.write("");
      out.write("\r\n");
      out.write("<noscript><div class=\"js-enable\">");
      if (_jspx_meth_fmt_message_1(_jspx_page_context)) {
        return;
      }
      out.write("</div></noscript>");
      out.write("");
      
      AccountOptionsVO accountOptions = null;
      // Scope 2 is PageContext.REQUEST_SCOPE, so accountOptions must be placed on the request
      // before this page runs. The page has no fallback for it.
      accountOptions = (AccountOptionsVO)_jspx_page_context.getAttribute("accountOptions", 2);
      if (accountOptions == null) {
        // A missing bean aborts the page: the exception reaches the catch block below, which
        // clears buffered output and passes it to handlePageException. Nothing later guards
        // accountOptions, and several expressions read its properties.
        throw new InstantiationException("bean accountOptions not found within scope");
      }
      
      // accountLinks maps string keys to rendered link markup. LinkedHashMap keeps insertion
      // order, and that is the order in which the links are printed later.
      LinkedHashMap accountLinks = null;
      // The lookup and the create-and-store run under a lock on the request object, so two threads
      // sharing one request cannot both build the map. When the map already exists in request
      // scope, nothing is added on this pass.
      synchronized (request) {
        accountLinks = (LinkedHashMap)_jspx_page_context.getAttribute("accountLinks", 2);
        if (accountLinks == null) {
          accountLinks = new LinkedHashMap();
          _jspx_page_context.setAttribute("accountLinks", accountLinks, 2);
          // Adds at most one of the dashboard link (key "1") or the storage link (key "2").
          // Example: with showDashboardLink false and showStorageLink true, the map gets key "2"
          // here and key "3" next.
          if (_jspx_meth_c_choose_0(_jspx_page_context)) {
            return;
          }
          // The logout entry is added after the choose, so it follows whichever key the choose
          // added, and the separator logic never writes a bar after it.
          if (_jspx_meth_c_set_2(_jspx_page_context)) {
            return;
          }
        }
      }
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div id=\"logininfo\">\r\n    ");
      // Inside the logininfo div, in order: the logged-in line when enabled, then the links joined
      // by separators, then the password-expiry dialog when enabled.
      if (_jspx_meth_c_if_0(_jspx_page_context)) {
        return;
      }
      if (_jspx_meth_c_forEach_0(_jspx_page_context)) {
        return;
      }
      // Writes the password-expiry notice inside the logininfo div, after the links.
      if (_jspx_meth_c_if_2(_jspx_page_context)) {
        return;
      }
      out.write("\r\n</div>");
      // These two c:set calls store the attribute key for the branded logo URL and then resolve
      // that URL. c_choose_1 reads both values, so it must come after them.
      if (_jspx_meth_c_set_4(_jspx_page_context)) {
        return;
      }
      if (_jspx_meth_c_set_5(_jspx_page_context)) {
        return;
      }
      // Picks the logo, using the two values set just above.
      if (_jspx_meth_c_choose_1(_jspx_page_context)) {
        return;
      }
      out.write("\r\n\r\n<div>");
      // Builds the breadcrumb: the admin home link, the branding list link, then the current step
      // as plain text, separated by "> ".
      if (_jspx_meth_tag_link_4(_jspx_page_context)) {
        return;
      }
      out.write("\r\n    > ");
      if (_jspx_meth_tag_link_5(_jspx_page_context)) {
        return;
      }
      out.write("\r\n    > ");
      // fmt_message_14 and fmt_message_15 use the same key, so the last breadcrumb item and the
      // page heading show the same text.
      if (_jspx_meth_fmt_message_14(_jspx_page_context)) {
        return;
      }
      out.write("\r\n</div><br/>\r\n\r\n<h1>");
      // Writes the page heading.
      if (_jspx_meth_fmt_message_15(_jspx_page_context)) {
        return;
      }
      out.write("</h1>\r\n\r\n<div id=\"account\">\r\n    ");
      // Renders the outcome message held in requestScope.responseResult. A null attribute is
      // passed to the tag as null.
      responseResult_tag _jspx_th_web_responseResult_0 = new responseResult_tag();
      if (this._jspx_resourceInjector != null) {
        this._jspx_resourceInjector.inject(_jspx_th_web_responseResult_0);
      }
      _jspx_th_web_responseResult_0.setJspContext(_jspx_page_context);
      // responseResult is read from request scope explicitly, so a page-scope attribute with the
      // same name is ignored.
      _jspx_th_web_responseResult_0.setResult((ResponseResult)PageContextImpl.evaluateExpression("${requestScope.responseResult}", ResponseResult.class, _jspx_page_context, null));
      
      // Simple tags like this one are created for each use, given the page context and run once
      // with doTag; they are not pooled.
      _jspx_th_web_responseResult_0.doTag();
      // Builds the form, whose body is fragment 6 of edit_jspHelper passed as the tag's JSP body.
      form_tag _jspx_th_web_form_0 = new form_tag();
      if (this._jspx_resourceInjector != null) {
        this._jspx_resourceInjector.inject(_jspx_th_web_form_0);
      }
      _jspx_th_web_form_0.setJspContext(_jspx_page_context);
      // Sets the form URL as a path inside the application, /accounts/EditTheme.
      _jspx_th_web_form_0.setUrl("/accounts/EditTheme");
      // The encoding is set as a dynamic attribute. Multipart encoding is what the logo file input
      // in the body needs for an upload.
      _jspx_th_web_form_0.setDynamicAttribute(null, "enctype", new String("multipart/form-data"));
      // Discriminator 6 selects invoke6, the form body. The form tag is given as parent, so the
      // inputs in the body attach to it.
      _jspx_th_web_form_0.setJspBody(new edit_jspHelper(6, _jspx_page_context, _jspx_th_web_form_0, null));
      
      _jspx_th_web_form_0.doTag();
      out.write("\r\n</div>\r\n\r\n");
      // Stores buildVersion in application scope before the utils script tag reads it for its
      // version parameter.
      if (_jspx_meth_c_set_7(_jspx_page_context)) {
        return;
      }
      // This script tag is written before the inline script that follows it.
      if (_jspx_meth_tag_script_2(_jspx_page_context)) {
        return;
      }
      
      // Inline script that, once the document is ready, keeps the url field in step with the name
      // field. On every keyup it trims the name, returns an empty string for an empty name, and
      // otherwise joins themeUrlPrefix and the name with exactly one slash. Example: prefix
      // "/brand" with name " acme " gives "/brand/acme", and prefix "/brand/" gives the same
      // result. It also fills the field once on load.
      out.write("\r\n<script type=\"text/javascript\">Event.bindReady(function(){var f=$(\"name\");function c(a){a=a.trim();var b=\"");
      // The prefix is XML-escaped before it lands inside a double-quoted script string, so a quote
      // character in it becomes an entity rather than ending the string.
      out.write((String)PageContextImpl.evaluateExpression("${fn:escapeXml(requestScope.themeUrlPrefix)}", String.class, _jspx_page_context, _jspx_fnmap_0));
      out.write("\";return(a.length!=0)?b+(b.charAt(b.length-1)!='/'?'/':'')+a:\"\";}Event.observe(f,\"keyup\",function(){$(\"url\").value=c($F(this))});$(\"url\").value=c($F(f));});</script>\r\n");
      // Copies autoLogout into request scope; the test below and the inactivity values read it
      // from there.
      if (_jspx_meth_c_set_8(_jspx_page_context)) {
        return;
      }
      
      // The inactivity c:if is handled inline here rather than in a helper method. Its handler
      // comes from the same pool as the other c:if tags.
      IfTag _jspx_th_c_if_test_1 = (IfTag)this._jspx_tagPool_c_if_test.get(IfTag.class);
      _jspx_th_c_if_test_1.setPageContext(_jspx_page_context);
      _jspx_th_c_if_test_1.setParent(null);
      // The whole inactivity block is skipped when autoLogout is null or empty; EL's empty
      // operator covers both cases.
      _jspx_th_c_if_test_1.setTest(((Boolean)PageContextImpl.evaluateExpression("${not empty autoLogout}", Boolean.class, _jspx_page_context, null)).booleanValue());
      int _jspx_eval_c_if_test_1 = _jspx_th_c_if_test_1.doStartTag();
      if (_jspx_eval_c_if_test_1 != 0) {
        // The order inside this body matters. inactivityTimeout and inactivityGracePeriod are set
        // first because the fragment 10 messages read them, and the scripts are written before the
        // inline script that creates InactivityService.
        do
        {
          if (_jspx_meth_c_set_9(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_c_set_10(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_c_set_11(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_tag_script_3(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_tag_script_4(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_tag_script_5(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_tag_script_6(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          if (_jspx_meth_tag_script_7(_jspx_th_c_if_test_1, _jspx_page_context)) {
            return;
          }
          
          // Builds an i18n tag whose body is fragment 10, which fills two i18nRegistry entries
          // with localized text for the inactivity pane.
          i18n_tag _jspx_th_web_i18n_0 = new i18n_tag();
          if (this._jspx_resourceInjector != null) {
            this._jspx_resourceInjector.inject(_jspx_th_web_i18n_0);
          }
          _jspx_th_web_i18n_0.setJspContext(_jspx_page_context);
          _jspx_th_web_i18n_0.setParent(_jspx_th_c_if_test_1);
          // Discriminator 10 runs invoke10. The i18n tag becomes the parent of the c:set tags run
          // there.
          _jspx_th_web_i18n_0.setJspBody(new edit_jspHelper(10, _jspx_page_context, _jspx_th_web_i18n_0, null));
          _jspx_th_web_i18n_0.doTag();
          out.write("\r\n    ");
          // Writes the raw timeout and grace period as the arguments of setInactiveTime, joined by
          // characters 44 and 32, a comma and a space. Example: a timeout of 900000 and a grace
          // period of 60000 give "setInactiveTime(900000, 60000);".
          out.write("<script type=\"text/javascript\">\r\n        var inactivityService = new InactivityService($('actionform'));\r\n        inactivityService.setInactiveTime(");
          out.write((String)PageContextImpl.evaluateExpression("${autoLogout.timeout}", String.class, _jspx_page_context, null));
          out.write(44);
          out.write(32);
          out.write((String)PageContextImpl.evaluateExpression("${autoLogout.gracePeriod}", String.class, _jspx_page_context, null));
          out.write(");\r\n        inactivityService.start();\r\n    </script>\r\n");
        } while (_jspx_th_c_if_test_1.doAfterBody() == 2);
      }
      // Return value 5 is SKIP_PAGE. The handler goes back to its pool on both paths.
      if (_jspx_th_c_if_test_1.doEndTag() == 5)
      {
        this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_1);
        return;
      }
      this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_1);
      
      // Final i18n tag with flush set and no body. It runs after the inactivity block whether or
      // not that block ran.
      i18n_tag _jspx_th_web_i18n_1 = new i18n_tag();
      if (this._jspx_resourceInjector != null) {
        this._jspx_resourceInjector.inject(_jspx_th_web_i18n_1);
      }
      _jspx_th_web_i18n_1.setJspContext(_jspx_page_context);
      // Passed as a Boolean object because the tag's setter takes one.
      _jspx_th_web_i18n_1.setFlush(new Boolean(true));
      _jspx_th_web_i18n_1.doTag();
      out.write("\r\n</body>\r\n</html>");
    }
    catch (Throwable t)
    {
      // SkipPageException means a tag chose to end the page normally, so it is swallowed without
      // clearing output. Any other throwable discards the unflushed buffer and is handed to the
      // page context's error handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        // clearBuffer only removes output not yet flushed. With an 8192-character buffer and
        // autoflush, earlier output may already have been sent.
        if ((out != null) && (out.getBufferSize() != 0)) {
          out.clearBuffer();
        }
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
    }
    finally
    {
      // Runs on success, skip and failure alike, returning whatever page context was obtained at
      // the top, null included.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
  
  /**
   * Writes the localized "title" text. Like the other no-body message methods, it calls doStartTag
   * only for its side effects, then returns true exactly when doEndTag returns SKIP_PAGE (5). The
   * handler goes back to the pool either way.
   */
  private boolean _jspx_meth_fmt_message_0(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_0 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_0.setParent(null);
    
    _jspx_th_fmt_message_0.setKey("title");
    int _jspx_eval_fmt_message_0 = _jspx_th_fmt_message_0.doStartTag();
    // The start result is ignored for a tag with no body; only the end result can stop the page.
    if (_jspx_th_fmt_message_0.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
    return false;
  }
  
  /**
   * Emits the base stylesheet reference. The method always returns false, so a failure here
   * surfaces only as an exception.
   */
  private boolean _jspx_meth_tag_style_0(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    style_tag _jspx_th_web_style_0 = new style_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_style_0);
    }
    _jspx_th_web_style_0.setJspContext(_jspx_page_context);
    
    _jspx_th_web_style_0.setUrl("/css/base.css");
    _jspx_th_web_style_0.doTag();
    return false;
  }
  
  /**
   * Emits the account stylesheet with its version taken from buildVersion. That attribute lives in
   * application scope once stored, so the value stored further down the page on an earlier request
   * is visible here.
   */
  private boolean _jspx_meth_tag_style_1(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    style_tag _jspx_th_web_style_1 = new style_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_style_1);
    }
    _jspx_th_web_style_1.setJspContext(_jspx_page_context);
    _jspx_th_web_style_1.setUrl("/css/account.css");
    
    _jspx_th_web_style_1.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_style_1.doTag();
    return false;
  }
  
  /**
   * Writes the text placed inside the noscript element.
   */
  private boolean _jspx_meth_fmt_message_1(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_1 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_1.setParent(null);
    
    _jspx_th_fmt_message_1.setKey("js.enable");
    int _jspx_eval_fmt_message_1 = _jspx_th_fmt_message_1.doStartTag();
    if (_jspx_th_fmt_message_1.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
    return false;
  }
  
  /**
   * Runs the choose whose two when branches may each add one entry to accountLinks. At most the
   * first branch whose test is true runs its body. Example: with both flags true, only key "1" is
   * added.
   */
  private boolean _jspx_meth_c_choose_0(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag)this._jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(null);
    // A non-zero start result means the body is evaluated. The body loop repeats only while
    // doAfterBody returns 2 (EVAL_BODY_AGAIN).
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != 0) {
      do
      {
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_c_when_1(_jspx_th_c_choose_0, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_choose_0.doAfterBody() == 2);
    }
    // SKIP_PAGE from doEndTag travels up as true through every caller to _jspService.
    if (_jspx_th_c_choose_0.doEndTag() == 5)
    {
      this._jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    this._jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }
  
  /**
   * Branch taken when accountOptions.showDashboardLink is true. Its body stores the
   * account-management link under key "1".
   */
  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    WhenTag _jspx_th_c_when_0 = (WhenTag)this._jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag)_jspx_th_c_choose_0);
    // The property is coerced to Boolean, and EL coerces null to false, so booleanValue receives
    // false rather than null.
    _jspx_th_c_when_0.setTest(((Boolean)PageContextImpl.evaluateExpression("${accountOptions.showDashboardLink}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != 0) {
      do
      {
        if (_jspx_meth_c_set_0(_jspx_th_c_when_0, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_when_0.doAfterBody() == 2);
    }
    if (_jspx_th_c_when_0.doEndTag() == 5)
    {
      this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      return true;
    }
    this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }
  
  /**
   * Stores the rendered account-management link in accountLinks under key "1". With a target and
   * property set but no value, the SetTag takes its value from its body, so the link is rendered
   * into a buffer instead of the page.
   */
  private boolean _jspx_meth_c_set_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_0 = (SetTag)this._jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent((Tag)_jspx_th_c_when_0);
    _jspx_th_c_set_0.setTarget(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    // The key is the string "1", not a number. The forEach later prints entries in insertion
    // order, not key order.
    _jspx_th_c_set_0.setProperty("1");
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    // A start result of 0 (SKIP_BODY) skips the body, and 1 (EVAL_BODY_INCLUDE) writes into the
    // current writer. Any other value, here 2 (EVAL_BODY_BUFFERED), renders the body into a pushed
    // BodyContent that the tag reads when it ends.
    if (_jspx_eval_c_set_0 != 0)
    {
      if (_jspx_eval_c_set_0 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_0.setBodyContent((BodyContent)out);
        _jspx_th_c_set_0.doInitBody();
      }
      // The body loop repeats only while doAfterBody returns 2.
      do
      {
        if (_jspx_meth_tag_link_0(_jspx_th_c_set_0, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_0.doAfterBody() == 2);
      // Restores the page writer only when a body was pushed, keeping push and pop paired.
      if (_jspx_eval_c_set_0 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_set_0.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_0);
      return true;
    }
    this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_0);
    return false;
  }
  
  /**
   * Builds the account-management link, with its text from fragment 0. While this runs, the
   * current writer is the c:set's pushed body, so the link markup goes into that buffer.
   */
  private boolean _jspx_meth_tag_link_0(JspTag _jspx_th_c_set_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    link_tag _jspx_th_web_link_0 = new link_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_link_0);
    }
    _jspx_th_web_link_0.setJspContext(_jspx_page_context);
    _jspx_th_web_link_0.setParent(_jspx_th_c_set_0);
    _jspx_th_web_link_0.setUrl("/accounts/ManageAccount");
    // Fragment 0 renders the "link.my.account" text through fmt_message_2.
    _jspx_th_web_link_0.setJspBody(new edit_jspHelper(0, _jspx_page_context, _jspx_th_web_link_0, null));
    
    _jspx_th_web_link_0.doTag();
    return false;
  }
  
  /**
   * Renders the text for the account-management link. It runs inside a fragment whose boolean
   * result the dispatcher ignores, so it throws SkipPageException instead of returning true, and
   * the dispatcher rethrows that unchanged.
   */
  private boolean _jspx_meth_fmt_message_2(JspTag _jspx_th_web_link_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_2 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
    // The parent is a simple tag, so it is wrapped in a TagAdapter to fit the classic Tag parent
    // type.
    _jspx_th_fmt_message_2.setParent(new TagAdapter((SimpleTag)_jspx_th_web_link_0));
    
    _jspx_th_fmt_message_2.setKey("link.my.account");
    int _jspx_eval_fmt_message_2 = _jspx_th_fmt_message_2.doStartTag();
    if (_jspx_th_fmt_message_2.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
    return false;
  }
  
  /**
   * Second branch, reached only when the first test was false. It tests
   * accountOptions.showStorageLink and stores the storage link under key "2".
   */
  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    WhenTag _jspx_th_c_when_1 = (WhenTag)this._jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag)_jspx_th_c_choose_0);
    // Uses the same Boolean coercion as the first branch, so a missing flag counts as false.
    _jspx_th_c_when_1.setTest(((Boolean)PageContextImpl.evaluateExpression("${accountOptions.showStorageLink}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != 0) {
      do
      {
        if (_jspx_meth_c_set_1(_jspx_th_c_when_1, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_when_1.doAfterBody() == 2);
    }
    if (_jspx_th_c_when_1.doEndTag() == 5)
    {
      this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      return true;
    }
    this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }
  
  /**
   * Stores the rendered storage link in accountLinks under key "2", buffered the same way as the
   * key "1" entry.
   */
  private boolean _jspx_meth_c_set_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_1 = (SetTag)this._jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent((Tag)_jspx_th_c_when_1);
    _jspx_th_c_set_1.setTarget(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    // Stores under the string key "2".
    _jspx_th_c_set_1.setProperty("2");
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_eval_c_set_1 != 0)
    {
      if (_jspx_eval_c_set_1 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_1.setBodyContent((BodyContent)out);
        _jspx_th_c_set_1.doInitBody();
      }
      do
      {
        if (_jspx_meth_tag_link_1(_jspx_th_c_set_1, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_1.doAfterBody() == 2);
      if (_jspx_eval_c_set_1 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_set_1.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_1);
      return true;
    }
    this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_1);
    return false;
  }
  
  /**
   * Builds the storage link to /action/storage, with its text from fragment 1.
   */
  private boolean _jspx_meth_tag_link_1(JspTag _jspx_th_c_set_1, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    link_tag _jspx_th_web_link_1 = new link_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_link_1);
    }
    _jspx_th_web_link_1.setJspContext(_jspx_page_context);
    _jspx_th_web_link_1.setParent(_jspx_th_c_set_1);
    _jspx_th_web_link_1.setUrl("/action/storage");
    _jspx_th_web_link_1.setJspBody(new edit_jspHelper(1, _jspx_page_context, _jspx_th_web_link_1, null));
    
    _jspx_th_web_link_1.doTag();
    return false;
  }
  
  /**
   * Renders the "link.my.storage" link text. A page skip is thrown as SkipPageException, for the
   * same reason as in the other message methods called from fragments.
   */
  private boolean _jspx_meth_fmt_message_3(JspTag _jspx_th_web_link_1, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_3 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_3.setParent(new TagAdapter((SimpleTag)_jspx_th_web_link_1));
    
    _jspx_th_fmt_message_3.setKey("link.my.storage");
    int _jspx_eval_fmt_message_3 = _jspx_th_fmt_message_3.doStartTag();
    if (_jspx_th_fmt_message_3.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
    return false;
  }
  
  /**
   * Stores the logout link under key "3". It is called straight from _jspService, outside the
   * choose, so it runs whenever the map is first created.
   */
  private boolean _jspx_meth_c_set_2(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_2 = (SetTag)this._jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    // Has no parent because this c:set sits at the top level of the page rather than inside
    // another tag.
    _jspx_th_c_set_2.setParent(null);
    _jspx_th_c_set_2.setTarget(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    // Key "3" is inserted after any key the choose added, so it is the last entry this setup adds.
    _jspx_th_c_set_2.setProperty("3");
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_eval_c_set_2 != 0)
    {
      if (_jspx_eval_c_set_2 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_2.setBodyContent((BodyContent)out);
        _jspx_th_c_set_2.doInitBody();
      }
      do
      {
        if (_jspx_meth_tag_link_2(_jspx_th_c_set_2, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_2.doAfterBody() == 2);
      if (_jspx_eval_c_set_2 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_set_2.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_2);
      return true;
    }
    this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_2);
    return false;
  }
  
  /**
   * Builds the logout link to /action/Logout, with its text from fragment 2.
   */
  private boolean _jspx_meth_tag_link_2(JspTag _jspx_th_c_set_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    link_tag _jspx_th_web_link_2 = new link_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_link_2);
    }
    _jspx_th_web_link_2.setJspContext(_jspx_page_context);
    _jspx_th_web_link_2.setParent(_jspx_th_c_set_2);
    _jspx_th_web_link_2.setUrl("/action/Logout");
    _jspx_th_web_link_2.setJspBody(new edit_jspHelper(2, _jspx_page_context, _jspx_th_web_link_2, null));
    
    _jspx_th_web_link_2.doTag();
    return false;
  }
  
  /**
   * Renders the "link.logout" text for the logout link.
   */
  private boolean _jspx_meth_fmt_message_4(JspTag _jspx_th_web_link_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_4 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_4.setParent(new TagAdapter((SimpleTag)_jspx_th_web_link_2));
    
    _jspx_th_fmt_message_4.setKey("link.logout");
    int _jspx_eval_fmt_message_4 = _jspx_th_fmt_message_4.doStartTag();
    if (_jspx_th_fmt_message_4.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
    return false;
  }
  
  /**
   * Writes a div with the logged-in line when accountOptions.showLoginInfo is true; otherwise it
   * writes nothing.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    IfTag _jspx_th_c_if_0 = (IfTag)this._jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // A missing flag coerces to false, so the div is left out.
    _jspx_th_c_if_0.setTest(((Boolean)PageContextImpl.evaluateExpression("${accountOptions.showLoginInfo}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != 0) {
      do
      {
        out.write("\r\n        <div>");
        if (_jspx_meth_fmt_message_5(_jspx_th_c_if_0, _jspx_page_context)) {
          return true;
        }
        out.write("</div>\r\n    ");
      } while (_jspx_th_c_if_0.doAfterBody() == 2);
    }
    if (_jspx_th_c_if_0.doEndTag() == 5)
    {
      this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }
  
  /**
   * Formats "label.loggedinas" with two parameters from the param tags in its body, username first
   * and domain second. The body is buffered so the param tags can add their values to the
   * enclosing message before it formats and writes the text.
   */
  private boolean _jspx_meth_fmt_message_5(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_5 = (MessageTag)this._jspx_tagPool_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_5.setParent((Tag)_jspx_th_c_if_0);
    
    _jspx_th_fmt_message_5.setKey("label.loggedinas");
    int _jspx_eval_fmt_message_5 = _jspx_th_fmt_message_5.doStartTag();
    if (_jspx_eval_fmt_message_5 != 0)
    {
      if (_jspx_eval_fmt_message_5 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_message_5.setBodyContent((BodyContent)out);
        _jspx_th_fmt_message_5.doInitBody();
      }
      do
      {
        if (_jspx_meth_fmt_param_0(_jspx_th_fmt_message_5, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_fmt_param_1(_jspx_th_fmt_message_5, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_fmt_message_5.doAfterBody() == 2);
      if (_jspx_eval_fmt_message_5 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_message_5.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_5);
      return true;
    }
    this._jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_5);
    return false;
  }
  
  /**
   * First message parameter: the username, XML-escaped and wrapped in bold tags. Example: the
   * username a<b becomes "<b>a&lt;b</b>".
   */
  private boolean _jspx_meth_fmt_param_0(JspTag _jspx_th_fmt_message_5, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ParamTag _jspx_th_fmt_param_0 = (ParamTag)this._jspx_tagPool_fmt_param.get(ParamTag.class);
    _jspx_th_fmt_param_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_0.setParent((Tag)_jspx_th_fmt_message_5);
    int _jspx_eval_fmt_param_0 = _jspx_th_fmt_param_0.doStartTag();
    if (_jspx_eval_fmt_param_0 != 0)
    {
      if (_jspx_eval_fmt_param_0 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_param_0.setBodyContent((BodyContent)out);
        _jspx_th_fmt_param_0.doInitBody();
      }
      do
      {
        out.write("<b>");
        // escapeXml runs before the value goes between the bold tags, so characters in the
        // username cannot form markup of their own.
        out.write((String)PageContextImpl.evaluateExpression("${fn:escapeXml(accountOptions.username)}", String.class, _jspx_page_context, _jspx_fnmap_0));
        out.write("</b>");
      } while (_jspx_th_fmt_param_0.doAfterBody() == 2);
      if (_jspx_eval_fmt_param_0 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_param_0.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_0);
      return true;
    }
    this._jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_0);
    return false;
  }
  
  /**
   * Second message parameter: the domain, escaped and wrapped in bold tags like the username.
   */
  private boolean _jspx_meth_fmt_param_1(JspTag _jspx_th_fmt_message_5, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ParamTag _jspx_th_fmt_param_1 = (ParamTag)this._jspx_tagPool_fmt_param.get(ParamTag.class);
    _jspx_th_fmt_param_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_1.setParent((Tag)_jspx_th_fmt_message_5);
    int _jspx_eval_fmt_param_1 = _jspx_th_fmt_param_1.doStartTag();
    if (_jspx_eval_fmt_param_1 != 0)
    {
      if (_jspx_eval_fmt_param_1 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_param_1.setBodyContent((BodyContent)out);
        _jspx_th_fmt_param_1.doInitBody();
      }
      do
      {
        out.write("<b>");
        // Escapes the domain the same way as the username.
        out.write((String)PageContextImpl.evaluateExpression("${fn:escapeXml(accountOptions.domain)}", String.class, _jspx_page_context, _jspx_fnmap_0));
        out.write("</b>");
      } while (_jspx_th_fmt_param_1.doAfterBody() == 2);
      if (_jspx_eval_fmt_param_1 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_param_1.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_1);
      return true;
    }
    this._jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_1);
    return false;
  }
  
  /**
   * Prints the values of accountLinks in insertion order. The ForEachTag takes part in
   * try/catch/finally handling, so an exception goes to its doCatch, and doFinally always runs
   * before the handler goes back to the pool.
   */
  private boolean _jspx_meth_c_forEach_0(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag)this._jspx_tagPool_c_forEach_varStatus_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    
    // entry is the current Map.Entry, whose value is the stored link markup. status supplies the
    // last flag that the separator test reads.
    _jspx_th_c_forEach_0.setVar("entry");
    _jspx_th_c_forEach_0.setVarStatus("status");
    
    // Iterating a Map yields its entries. An empty map runs no body and prints nothing.
    _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${accountLinks}", Object.class, _jspx_page_context, null));
    // Counts the bodies pushed inside the loop so the catch block can pop exactly that many.
    // Nothing in this loop pushes a body, so it stays at 0.
    int[] _jspx_push_body_count_c_forEach_0 = { 0 };
    try
    {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != 0) {
        do
        {
          // The value is written as-is because it is markup already rendered by the link tags.
          out.write((String)PageContextImpl.evaluateExpression("${entry.value}", String.class, _jspx_page_context, null));
          if (_jspx_meth_c_if_1(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
            return true;
          }
        } while (_jspx_th_c_forEach_0.doAfterBody() == 2);
      }
      // Returns true only for SKIP_PAGE. Either way, the finally block returns the handler to its
      // pool.
      if (_jspx_th_c_forEach_0.doEndTag() != 5) {
        return false;
      }
      return true;
    }
    catch (Throwable _jspx_exception)
    {
      // Pops any bodies pushed before the failure, so the page writer is current again before
      // doCatch runs.
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0) {
        out = _jspx_page_context.popBody();
      }
      // Hands the exception to the tag's doCatch and then reports no skip; what becomes of the
      // exception is left to doCatch.
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
      return false;
    }
    finally
    {
      // doFinally and the return to the pool run on every exit path, including the early return
      // inside the loop.
      _jspx_th_c_forEach_0.doFinally();
      this._jspx_tagPool_c_forEach_varStatus_var_items.reuse(_jspx_th_c_forEach_0);
    }
  }
  
  /**
   * Writes the separator between two links. The push-body counter is passed in but not changed
   * here.
   */
  private boolean _jspx_meth_c_if_1(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    IfTag _jspx_th_c_if_1 = (IfTag)this._jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent((Tag)_jspx_th_c_forEach_0);
    // A separator goes after every link except the last one. For two links A and B the output is
    // "A&nbsp;|&nbsp;B", and for a single link no separator is written.
    _jspx_th_c_if_1.setTest(((Boolean)PageContextImpl.evaluateExpression("${not status.last}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != 0) {
      do
      {
        out.write("&nbsp;|&nbsp;");
      } while (_jspx_th_c_if_1.doAfterBody() == 2);
    }
    if (_jspx_th_c_if_1.doEndTag() == 5)
    {
      this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      return true;
    }
    this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }
  
  /**
   * Shows the password-expiry notice when accountOptions.showPasswordExpiresNotice is true. It
   * stores the reminder title and message, sets buildVersion and loads two scripts. It then writes
   * an inline script that builds an InlineDialog on the logininfo element and shows it.
   */
  private boolean _jspx_meth_c_if_2(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    IfTag _jspx_th_c_if_2 = (IfTag)this._jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent(null);
    _jspx_th_c_if_2.setTest(((Boolean)PageContextImpl.evaluateExpression("${accountOptions.showPasswordExpiresNotice}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != 0) {
      do
      {
        if (_jspx_meth_fmt_message_6(_jspx_th_c_if_2, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_fmt_message_7(_jspx_th_c_if_2, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_c_set_3(_jspx_th_c_if_2, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_tag_script_0(_jspx_th_c_if_2, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_tag_script_1(_jspx_th_c_if_2, _jspx_page_context)) {
          return true;
        }
        // The dialog script runs when the document is ready. The paragraph tags, the message and
        // the link markup are passed as four separate string arguments to d.append.
        out.write("\r\n<script type=\"text/javascript\">\r\n    Event.bindReady(function() {var ");
        out.write("d = new InlineDialog(\"pwd-reminder\", $(\"logininfo\"));");
        out.write("d.setTitle('");
        // The title comes from the page variable passwordReminderTitle, stored by fmt_message_6.
        // escapeXml also turns apostrophes into entities, so the value cannot close the
        // single-quoted script string around it.
        out.write((String)PageContextImpl.evaluateExpression("${fn:escapeXml(passwordReminderTitle)}", String.class, _jspx_page_context, _jspx_fnmap_0));
        out.write("');");
        out.write("d.append");
        out.write("('<p>','");
        // The message is escaped in the same way before it goes into its single-quoted string.
        out.write((String)PageContextImpl.evaluateExpression("${fn:escapeXml(passwordReminderMessage)}", String.class, _jspx_page_context, _jspx_fnmap_0));
        out.write("','</p>','");
        // The change-password link markup is written straight into a single-quoted script string.
        // Its text comes from fragment 3.
        if (_jspx_meth_tag_link_3(_jspx_th_c_if_2, _jspx_page_context)) {
          return true;
        }
        out.write("');");
        out.write("d.show();");
        out.write("});\r\n");
        out.write("</script>");
      } while (_jspx_th_c_if_2.doAfterBody() == 2);
    }
    if (_jspx_th_c_if_2.doEndTag() == 5)
    {
      this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      return true;
    }
    this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }
  
  /**
   * Stores the localized reminder title in the page variable passwordReminderTitle instead of
   * writing it, so the script below can insert it escaped.
   */
  private boolean _jspx_meth_fmt_message_6(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_6 = (MessageTag)this._jspx_tagPool_fmt_message_var_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_6.setParent((Tag)_jspx_th_c_if_2);
    
    // With var set, the message tag stores its result instead of printing it.
    _jspx_th_fmt_message_6.setVar("passwordReminderTitle");
    
    _jspx_th_fmt_message_6.setKey("Account.Password.reminderTitle");
    int _jspx_eval_fmt_message_6 = _jspx_th_fmt_message_6.doStartTag();
    if (_jspx_th_fmt_message_6.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_6);
      return true;
    }
    this._jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_6);
    return false;
  }
  
  /**
   * Stores the localized reminder message as passwordReminderMessage, for the same escaped
   * insertion into the script.
   */
  private boolean _jspx_meth_fmt_message_7(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_7 = (MessageTag)this._jspx_tagPool_fmt_message_var_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_7.setParent((Tag)_jspx_th_c_if_2);
    
    _jspx_th_fmt_message_7.setVar("passwordReminderMessage");
    
    _jspx_th_fmt_message_7.setKey("Account.Password.reminderMessage");
    int _jspx_eval_fmt_message_7 = _jspx_th_fmt_message_7.doStartTag();
    if (_jspx_th_fmt_message_7.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_7);
      return true;
    }
    this._jspx_tagPool_fmt_message_var_key_nobody.reuse(_jspx_th_fmt_message_7);
    return false;
  }
  
  /**
   * Stores a fixed build-version string in application scope as buildVersion, which the script
   * tags in this block read next. c_set_7 and c_set_11 store the same value, so the order in which
   * they run does not change the result.
   */
  private boolean _jspx_meth_c_set_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_3 = (SetTag)this._jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_3.setPageContext(_jspx_page_context);
    _jspx_th_c_set_3.setParent((Tag)_jspx_th_c_if_2);
    
    _jspx_th_c_set_3.setVar("buildVersion");
    
    _jspx_th_c_set_3.setValue("8.6.2.66");
    
    // In application scope the value lasts across requests and sessions once written.
    _jspx_th_c_set_3.setScope("application");
    _jspx_th_c_set_3.doStartTag();
    if (_jspx_th_c_set_3.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_3);
      return true;
    }
    this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_3);
    return false;
  }
  
  /**
   * Writes the utils.js script tag with the build version as its version attribute.
   */
  private boolean _jspx_meth_tag_script_0(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_0 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_0);
    }
    _jspx_th_web_script_0.setJspContext(_jspx_page_context);
    _jspx_th_web_script_0.setParent(_jspx_th_c_if_2);
    _jspx_th_web_script_0.setUrl("/js/utils.js");
    
    _jspx_th_web_script_0.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_0.doTag();
    return false;
  }
  
  /**
   * Writes the InlineDialog script tag, which comes before the inline script that creates the
   * dialog.
   */
  private boolean _jspx_meth_tag_script_1(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_1 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_1);
    }
    _jspx_th_web_script_1.setJspContext(_jspx_page_context);
    _jspx_th_web_script_1.setParent(_jspx_th_c_if_2);
    _jspx_th_web_script_1.setUrl("/js/ui/InlineDialog.js");
    
    _jspx_th_web_script_1.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_1.doTag();
    return false;
  }
  
  /**
   * Builds the change-password link placed inside the dialog, with its text from fragment 3.
   */
  private boolean _jspx_meth_tag_link_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    link_tag _jspx_th_web_link_3 = new link_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_link_3);
    }
    _jspx_th_web_link_3.setJspContext(_jspx_page_context);
    _jspx_th_web_link_3.setParent(_jspx_th_c_if_2);
    _jspx_th_web_link_3.setUrl("/accounts/ChangePassword");
    _jspx_th_web_link_3.setJspBody(new edit_jspHelper(3, _jspx_page_context, _jspx_th_web_link_3, null));
    
    _jspx_th_web_link_3.doTag();
    return false;
  }
  
  /**
   * Renders the "link.change.password" text for that link.
   */
  private boolean _jspx_meth_fmt_message_8(JspTag _jspx_th_web_link_3, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_8 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_8.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_8.setParent(new TagAdapter((SimpleTag)_jspx_th_web_link_3));
    
    _jspx_th_fmt_message_8.setKey("link.change.password");
    int _jspx_eval_fmt_message_8 = _jspx_th_fmt_message_8.doStartTag();
    if (_jspx_th_fmt_message_8.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
    return false;
  }
  
  /**
   * Stores in application scope the name of the session or request attribute that may hold a
   * branded logo URL; c_set_5 uses it as a dynamic key.
   */
  private boolean _jspx_meth_c_set_4(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_4 = (SetTag)this._jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_4.setPageContext(_jspx_page_context);
    _jspx_th_c_set_4.setParent(null);
    
    _jspx_th_c_set_4.setVar("brandedLogoUrlKey");
    
    // The stored value is an attribute name, not a URL.
    _jspx_th_c_set_4.setValue("com.elrorio.inet.mft.UrlBranding.logo_url");
    
    _jspx_th_c_set_4.setScope("application");
    _jspx_th_c_set_4.doStartTag();
    if (_jspx_th_c_set_4.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_4);
      return true;
    }
    this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_4);
    return false;
  }
  
  /**
   * Resolves the branded logo URL into the page variable urlBrandingLogoUrl. It prefers the
   * session attribute named by brandedLogoUrlKey and falls back to the request attribute of the
   * same name.
   */
  private boolean _jspx_meth_c_set_5(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_5 = (SetTag)this._jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_5.setPageContext(_jspx_page_context);
    _jspx_th_c_set_5.setParent(null);
    
    _jspx_th_c_set_5.setVar("urlBrandingLogoUrl");
    
    // Example: with nothing in the session and "/logo/x.png" on the request, the request value is
    // used. When both hold values, the session value wins. An empty session value counts as
    // absent.
    _jspx_th_c_set_5.setValue(PageContextImpl.evaluateExpression("${not empty sessionScope[brandedLogoUrlKey] ? sessionScope[brandedLogoUrlKey] : requestScope[brandedLogoUrlKey]}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_5.doStartTag();
    if (_jspx_th_c_set_5.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_5);
      return true;
    }
    this._jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_5);
    return false;
  }
  
  /**
   * Picks one logo: the branded URL when present, else the domain logo when
   * requestScope.useDomainLogo is true, else the default logo. Each choice writes an image with id
   * "logo".
   */
  private boolean _jspx_meth_c_choose_1(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ChooseTag _jspx_th_c_choose_1 = (ChooseTag)this._jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_1.setParent(null);
    int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
    if (_jspx_eval_c_choose_1 != 0) {
      do
      {
        if (_jspx_meth_c_when_2(_jspx_th_c_choose_1, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_c_when_3(_jspx_th_c_choose_1, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_1, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_choose_1.doAfterBody() == 2);
    }
    if (_jspx_th_c_choose_1.doEndTag() == 5)
    {
      this._jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
      return true;
    }
    this._jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
    return false;
  }
  
  /**
   * Branch for a branded logo. It is tested with EL empty, so an empty string counts as no URL.
   */
  private boolean _jspx_meth_c_when_2(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    WhenTag _jspx_th_c_when_2 = (WhenTag)this._jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_2.setPageContext(_jspx_page_context);
    _jspx_th_c_when_2.setParent((Tag)_jspx_th_c_choose_1);
    _jspx_th_c_when_2.setTest(((Boolean)PageContextImpl.evaluateExpression("${not empty urlBrandingLogoUrl}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_2 = _jspx_th_c_when_2.doStartTag();
    if (_jspx_eval_c_when_2 != 0) {
      do
      {
        if (_jspx_meth_tag_image_0(_jspx_th_c_when_2, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_when_2.doAfterBody() == 2);
    }
    if (_jspx_th_c_when_2.doEndTag() == 5)
    {
      this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_2);
      return true;
    }
    this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_2);
    return false;
  }
  
  /**
   * Builds the branded logo image. The description is made by rendering the Application.TITLE
   * message into a pushed BodyContent, reading it as a string and popping the body, so that text
   * never reaches the page by itself.
   */
  private boolean _jspx_meth_tag_image_0(JspTag _jspx_th_c_when_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    image_tag _jspx_th_web_image_0 = new image_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_image_0);
    }
    _jspx_th_web_image_0.setJspContext(_jspx_page_context);
    _jspx_th_web_image_0.setParent(_jspx_th_c_when_2);
    
    _jspx_th_web_image_0.setSource((String)PageContextImpl.evaluateExpression("${urlBrandingLogoUrl}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_image_0.setDynamicAttribute(null, "id", new String("logo"));
    
    // This pushBody is matched by the popBody below, which runs before doTag, so the image is
    // written to the page writer and not the temporary buffer.
    BodyContent _jspx_temp_0 = pageContext.pushBody();
    if (_jspx_meth_fmt_message_9(_jspx_th_c_when_2, _jspx_page_context)) {
      return true;
    }
    
    // The captured text becomes the image description instead of page output.
    String description = ((BodyContent)_jspx_temp_0).getString();
    pageContext.popBody();
    _jspx_th_web_image_0.setDescription(description);
    _jspx_th_web_image_0.doTag();
    return false;
  }
  
  /**
   * Renders the description text for the branded logo into whatever writer is current, here the
   * temporary body.
   */
  private boolean _jspx_meth_fmt_message_9(JspTag _jspx_th_c_when_2, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_9 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_9.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_9.setParent((Tag)_jspx_th_c_when_2);
    
    _jspx_th_fmt_message_9.setKey("Application.TITLE");
    int _jspx_eval_fmt_message_9 = _jspx_th_fmt_message_9.doStartTag();
    if (_jspx_th_fmt_message_9.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
    return false;
  }
  
  /**
   * Branch for the domain logo. A missing useDomainLogo coerces to false, so control falls through
   * to the default.
   */
  private boolean _jspx_meth_c_when_3(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    WhenTag _jspx_th_c_when_3 = (WhenTag)this._jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_3.setPageContext(_jspx_page_context);
    _jspx_th_c_when_3.setParent((Tag)_jspx_th_c_choose_1);
    _jspx_th_c_when_3.setTest(((Boolean)PageContextImpl.evaluateExpression("${requestScope.useDomainLogo}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_3 = _jspx_th_c_when_3.doStartTag();
    if (_jspx_eval_c_when_3 != 0) {
      do
      {
        if (_jspx_meth_tag_image_1(_jspx_th_c_when_3, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_when_3.doAfterBody() == 2);
    }
    if (_jspx_th_c_when_3.doEndTag() == 5)
    {
      this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_3);
      return true;
    }
    this._jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_3);
    return false;
  }
  
  /**
   * Builds the domain logo image from a fixed path. Its description uses the "title" message
   * rather than Application.TITLE.
   */
  private boolean _jspx_meth_tag_image_1(JspTag _jspx_th_c_when_3, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    image_tag _jspx_th_web_image_1 = new image_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_image_1);
    }
    _jspx_th_web_image_1.setJspContext(_jspx_page_context);
    _jspx_th_web_image_1.setParent(_jspx_th_c_when_3);
    // Fixed source path; no version parameter is added for images.
    _jspx_th_web_image_1.setSource("/img/domain/logo.gif");
    _jspx_th_web_image_1.setDynamicAttribute(null, "id", new String("logo"));
    
    BodyContent _jspx_temp_1 = pageContext.pushBody();
    if (_jspx_meth_fmt_message_10(_jspx_th_c_when_3, _jspx_page_context)) {
      return true;
    }
    
    String description = ((BodyContent)_jspx_temp_1).getString();
    pageContext.popBody();
    _jspx_th_web_image_1.setDescription(description);
    _jspx_th_web_image_1.doTag();
    return false;
  }
  
  /**
   * Renders the "title" description text for the domain logo.
   */
  private boolean _jspx_meth_fmt_message_10(JspTag _jspx_th_c_when_3, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_10 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_10.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_10.setParent((Tag)_jspx_th_c_when_3);
    
    _jspx_th_fmt_message_10.setKey("title");
    int _jspx_eval_fmt_message_10 = _jspx_th_fmt_message_10.doStartTag();
    if (_jspx_th_fmt_message_10.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
    return false;
  }
  
  /**
   * Fallback used when neither logo test passes.
   */
  private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag)this._jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag)_jspx_th_c_choose_1);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != 0) {
      do
      {
        if (_jspx_meth_tag_image_2(_jspx_th_c_otherwise_0, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_otherwise_0.doAfterBody() == 2);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == 5)
    {
      this._jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    this._jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }
  
  /**
   * Builds the default logo image from a fixed path, described with Application.TITLE.
   */
  private boolean _jspx_meth_tag_image_2(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    image_tag _jspx_th_web_image_2 = new image_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_image_2);
    }
    _jspx_th_web_image_2.setJspContext(_jspx_page_context);
    _jspx_th_web_image_2.setParent(_jspx_th_c_otherwise_0);
    _jspx_th_web_image_2.setSource("/img/logo.gif");
    _jspx_th_web_image_2.setDynamicAttribute(null, "id", new String("logo"));
    
    BodyContent _jspx_temp_2 = pageContext.pushBody();
    if (_jspx_meth_fmt_message_11(_jspx_th_c_otherwise_0, _jspx_page_context)) {
      return true;
    }
    
    String description = ((BodyContent)_jspx_temp_2).getString();
    pageContext.popBody();
    _jspx_th_web_image_2.setDescription(description);
    _jspx_th_web_image_2.doTag();
    return false;
  }
  
  /**
   * Renders the description text for the default logo.
   */
  private boolean _jspx_meth_fmt_message_11(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_11 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_11.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_11.setParent((Tag)_jspx_th_c_otherwise_0);
    
    _jspx_th_fmt_message_11.setKey("Application.TITLE");
    int _jspx_eval_fmt_message_11 = _jspx_th_fmt_message_11.doStartTag();
    if (_jspx_th_fmt_message_11.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
    return false;
  }
  
  /**
   * Builds the first breadcrumb link, to /accounts/ManageAccount, with its text from fragment 4.
   * It has no parent because it sits at the top level.
   */
  private boolean _jspx_meth_tag_link_4(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    link_tag _jspx_th_web_link_4 = new link_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_link_4);
    }
    _jspx_th_web_link_4.setJspContext(_jspx_page_context);
    
    _jspx_th_web_link_4.setUrl("/accounts/ManageAccount");
    _jspx_th_web_link_4.setJspBody(new edit_jspHelper(4, _jspx_page_context, _jspx_th_web_link_4, null));
    
    _jspx_th_web_link_4.doTag();
    return false;
  }
  
  /**
   * Renders the "admin.title" breadcrumb text.
   */
  private boolean _jspx_meth_fmt_message_12(JspTag _jspx_th_web_link_4, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_12 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_12.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_12.setParent(new TagAdapter((SimpleTag)_jspx_th_web_link_4));
    
    _jspx_th_fmt_message_12.setKey("admin.title");
    int _jspx_eval_fmt_message_12 = _jspx_th_fmt_message_12.doStartTag();
    if (_jspx_th_fmt_message_12.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
    return false;
  }
  
  /**
   * Builds the second breadcrumb link, to the branding list at /accounts/ManageBranding, with its
   * text from fragment 5.
   */
  private boolean _jspx_meth_tag_link_5(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    link_tag _jspx_th_web_link_5 = new link_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_link_5);
    }
    _jspx_th_web_link_5.setJspContext(_jspx_page_context);
    
    _jspx_th_web_link_5.setUrl("/accounts/ManageBranding");
    _jspx_th_web_link_5.setJspBody(new edit_jspHelper(5, _jspx_page_context, _jspx_th_web_link_5, null));
    
    _jspx_th_web_link_5.doTag();
    return false;
  }
  
  /**
   * Renders the "UrlBranding.title" breadcrumb text.
   */
  private boolean _jspx_meth_fmt_message_13(JspTag _jspx_th_web_link_5, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_13 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_13.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_13.setParent(new TagAdapter((SimpleTag)_jspx_th_web_link_5));
    
    _jspx_th_fmt_message_13.setKey("UrlBranding.title");
    int _jspx_eval_fmt_message_13 = _jspx_th_fmt_message_13.doStartTag();
    if (_jspx_th_fmt_message_13.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_13);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_13);
    return false;
  }
  
  /**
   * Writes the last breadcrumb item as plain text, not as a link.
   */
  private boolean _jspx_meth_fmt_message_14(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_14 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_14.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_14.setParent(null);
    
    _jspx_th_fmt_message_14.setKey("UrlBranding.title.edit");
    int _jspx_eval_fmt_message_14 = _jspx_th_fmt_message_14.doStartTag();
    if (_jspx_th_fmt_message_14.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_14);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_14);
    return false;
  }
  
  /**
   * Writes the heading text, using the same key as the last breadcrumb item.
   */
  private boolean _jspx_meth_fmt_message_15(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_15 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_15.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_15.setParent(null);
    
    _jspx_th_fmt_message_15.setKey("UrlBranding.title.edit");
    int _jspx_eval_fmt_message_15 = _jspx_th_fmt_message_15.doStartTag();
    if (_jspx_th_fmt_message_15.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_15);
      return true;
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_15);
    return false;
  }
  
  /**
   * Sets the page variable isAllowChangeName to true exactly when requestScope.managedItem is
   * non-empty, meaning an existing entry is being edited. The name input uses it as its disabled
   * flag, so the name field is disabled in exactly that case.
   */
  private boolean _jspx_meth_c_set_6(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_6 = (SetTag)this._jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_6.setPageContext(_jspx_page_context);
    _jspx_th_c_set_6.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    _jspx_th_c_set_6.setVar("isAllowChangeName");
    
    _jspx_th_c_set_6.setValue(PageContextImpl.evaluateExpression("${not empty requestScope.managedItem}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_6.doStartTag();
    if (_jspx_th_c_set_6.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_6);
      throw new SkipPageException();
    }
    this._jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_6);
    return false;
  }
  
  /**
   * Renders the label text for the name field into the buffer its caller pushed.
   */
  private boolean _jspx_meth_fmt_message_16(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_16 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_16.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_16.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    _jspx_th_fmt_message_16.setKey("UrlBranding.label.name");
    int _jspx_eval_fmt_message_16 = _jspx_th_fmt_message_16.doStartTag();
    if (_jspx_th_fmt_message_16.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_16);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_16);
    return false;
  }
  
  /**
   * Produces the name field's value: the request parameter "name" when it exists, even if empty,
   * otherwise managedItem.name. c:out escapes XML by default. Example: after a failed submit with
   * name=acme, the field shows "acme" even when a stored name exists.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    OutTag _jspx_th_c_out_0 = (OutTag)this._jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    // ${param.name} is null when the request has no such parameter, and only then does c:out use
    // the default.
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${param.name}", Object.class, _jspx_page_context, null));
    
    _jspx_th_c_out_0.setDefault((String)PageContextImpl.evaluateExpression("${requestScope.managedItem.name}", String.class, _jspx_page_context, null));
    _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == 5)
    {
      this._jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_0);
      throw new SkipPageException();
    }
    this._jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }
  
  /**
   * Renders the label text for the url field.
   */
  private boolean _jspx_meth_fmt_message_17(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_17 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_17.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_17.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    _jspx_th_fmt_message_17.setKey("UrlBranding.label.url");
    int _jspx_eval_fmt_message_17 = _jspx_th_fmt_message_17.doStartTag();
    if (_jspx_th_fmt_message_17.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_17);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_17);
    return false;
  }
  
  /**
   * Renders the label text for the logo file field.
   */
  private boolean _jspx_meth_fmt_message_18(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_18 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_18.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_18.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    _jspx_th_fmt_message_18.setKey("UrlBranding.label.logo");
    int _jspx_eval_fmt_message_18 = _jspx_th_fmt_message_18.doStartTag();
    if (_jspx_th_fmt_message_18.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_18);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_18);
    return false;
  }
  
  /**
   * Shows the current logo above the file input when an existing entry is being edited. With no
   * managed item, nothing is written.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    IfTag _jspx_th_c_if_3 = (IfTag)this._jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    // Uses the same test as isAllowChangeName, so the preview appears exactly when the name field
    // is disabled.
    _jspx_th_c_if_3.setTest(((Boolean)PageContextImpl.evaluateExpression("${not empty requestScope.managedItem}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != 0) {
      do
      {
        // The image source is a fixed data-URI prefix followed by managedItem.encodedLogo, which
        // must already be base64 text.
        out.write("\r\n                        <img src=\"data:image/*;base64,");
        out.write((String)PageContextImpl.evaluateExpression("${requestScope.managedItem.encodedLogo}", String.class, _jspx_page_context, null));
        out.write("\" alt=\"\"><br/>\r\n                    ");
      } while (_jspx_th_c_if_3.doAfterBody() == 2);
    }
    if (_jspx_th_c_if_3.doEndTag() == 5)
    {
      this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
      throw new SkipPageException();
    }
    this._jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
    return false;
  }
  
  /**
   * Renders the save button label.
   */
  private boolean _jspx_meth_fmt_message_19(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_19 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_19.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_19.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    _jspx_th_fmt_message_19.setKey("button.ok");
    int _jspx_eval_fmt_message_19 = _jspx_th_fmt_message_19.doStartTag();
    if (_jspx_th_fmt_message_19.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_19);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_19);
    return false;
  }
  
  /**
   * Renders the cancel button label.
   */
  private boolean _jspx_meth_fmt_message_20(JspTag _jspx_th_web_input_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_20 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_20.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_20.setParent(new TagAdapter((SimpleTag)_jspx_th_web_input_0));
    
    _jspx_th_fmt_message_20.setKey("button.cancel");
    int _jspx_eval_fmt_message_20 = _jspx_th_fmt_message_20.doStartTag();
    if (_jspx_th_fmt_message_20.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_20);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_20);
    return false;
  }
  
  /**
   * Stores buildVersion in application scope before the utils script tag that follows reads it.
   */
  private boolean _jspx_meth_c_set_7(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_7 = (SetTag)this._jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_7.setPageContext(_jspx_page_context);
    _jspx_th_c_set_7.setParent(null);
    
    _jspx_th_c_set_7.setVar("buildVersion");
    
    _jspx_th_c_set_7.setValue("8.6.2.66");
    
    _jspx_th_c_set_7.setScope("application");
    _jspx_th_c_set_7.doStartTag();
    if (_jspx_th_c_set_7.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_7);
      return true;
    }
    this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_7);
    return false;
  }
  
  /**
   * Writes the utils.js script tag for the inline script that comes after it.
   */
  private boolean _jspx_meth_tag_script_2(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_2 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_2);
    }
    _jspx_th_web_script_2.setJspContext(_jspx_page_context);
    _jspx_th_web_script_2.setUrl("/js/utils.js");
    
    _jspx_th_web_script_2.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_2.doTag();
    return false;
  }
  
  /**
   * Copies storageViewHelper.autoLogout into request scope as autoLogout. A missing helper gives
   * null, because EL property access on null yields null, and that makes the inactivity test
   * false.
   */
  private boolean _jspx_meth_c_set_8(PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_8 = (SetTag)this._jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_8.setPageContext(_jspx_page_context);
    _jspx_th_c_set_8.setParent(null);
    
    _jspx_th_c_set_8.setVar("autoLogout");
    
    _jspx_th_c_set_8.setValue(PageContextImpl.evaluateExpression("${storageViewHelper.autoLogout}", Object.class, _jspx_page_context, null));
    
    // Request scope lets the inactivity expressions in this request read the value without
    // carrying it into later requests.
    _jspx_th_c_set_8.setScope("request");
    _jspx_th_c_set_8.doStartTag();
    if (_jspx_th_c_set_8.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_8);
      return true;
    }
    this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_8);
    return false;
  }
  
  /**
   * Stores the timeout, as formatted by the time tag, in the request variable inactivityTimeout.
   * The stored value is the c:set's buffered body, not the raw number.
   */
  private boolean _jspx_meth_c_set_9(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_9 = (SetTag)this._jspx_tagPool_c_set_var_scope.get(SetTag.class);
    _jspx_th_c_set_9.setPageContext(_jspx_page_context);
    _jspx_th_c_set_9.setParent((Tag)_jspx_th_c_if_6);
    _jspx_th_c_set_9.setVar("inactivityTimeout");
    _jspx_th_c_set_9.setScope("request");
    // Follows the same buffered-body steps as the link entries: a start result of 2 pushes a
    // BodyContent that captures the time tag's output.
    int _jspx_eval_c_set_9 = _jspx_th_c_set_9.doStartTag();
    if (_jspx_eval_c_set_9 != 0)
    {
      if (_jspx_eval_c_set_9 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_9.setBodyContent((BodyContent)out);
        _jspx_th_c_set_9.doInitBody();
      }
      do
      {
        if (_jspx_meth_tag_time_0(_jspx_th_c_set_9, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_9.doAfterBody() == 2);
      if (_jspx_eval_c_set_9 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_set_9.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_9);
      return true;
    }
    this._jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_9);
    return false;
  }
  
  /**
   * Formats autoLogout.timeout, coerced to Long, into the current writer, which is the c:set's
   * buffer.
   */
  private boolean _jspx_meth_tag_time_0(JspTag _jspx_th_c_set_9, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    time_tag _jspx_th_web_time_0 = new time_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_time_0);
    }
    _jspx_th_web_time_0.setJspContext(_jspx_page_context);
    _jspx_th_web_time_0.setParent(_jspx_th_c_set_9);
    
    // EL coerces null to 0 for a Long target, so a missing timeout reaches the tag as 0.
    _jspx_th_web_time_0.setValue((Long)PageContextImpl.evaluateExpression("${autoLogout.timeout}", Long.class, _jspx_page_context, null));
    
    _jspx_th_web_time_0.doTag();
    return false;
  }
  
  /**
   * Stores the formatted grace period as inactivityGracePeriod in the same way.
   */
  private boolean _jspx_meth_c_set_10(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_10 = (SetTag)this._jspx_tagPool_c_set_var_scope.get(SetTag.class);
    _jspx_th_c_set_10.setPageContext(_jspx_page_context);
    _jspx_th_c_set_10.setParent((Tag)_jspx_th_c_if_6);
    _jspx_th_c_set_10.setVar("inactivityGracePeriod");
    _jspx_th_c_set_10.setScope("request");
    int _jspx_eval_c_set_10 = _jspx_th_c_set_10.doStartTag();
    if (_jspx_eval_c_set_10 != 0)
    {
      if (_jspx_eval_c_set_10 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_10.setBodyContent((BodyContent)out);
        _jspx_th_c_set_10.doInitBody();
      }
      do
      {
        if (_jspx_meth_tag_time_1(_jspx_th_c_set_10, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_10.doAfterBody() == 2);
      if (_jspx_eval_c_set_10 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_set_10.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_10);
      return true;
    }
    this._jspx_tagPool_c_set_var_scope.reuse(_jspx_th_c_set_10);
    return false;
  }
  
  /**
   * Formats autoLogout.gracePeriod into the c:set's buffer.
   */
  private boolean _jspx_meth_tag_time_1(JspTag _jspx_th_c_set_10, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    time_tag _jspx_th_web_time_1 = new time_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_time_1);
    }
    _jspx_th_web_time_1.setJspContext(_jspx_page_context);
    _jspx_th_web_time_1.setParent(_jspx_th_c_set_10);
    
    _jspx_th_web_time_1.setValue((Long)PageContextImpl.evaluateExpression("${autoLogout.gracePeriod}", Long.class, _jspx_page_context, null));
    
    _jspx_th_web_time_1.doTag();
    return false;
  }
  
  /**
   * Stores the same application-scope buildVersion value again inside the inactivity block, just
   * before the script tags that read it.
   */
  private boolean _jspx_meth_c_set_11(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_11 = (SetTag)this._jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_11.setPageContext(_jspx_page_context);
    _jspx_th_c_set_11.setParent((Tag)_jspx_th_c_if_6);
    
    _jspx_th_c_set_11.setVar("buildVersion");
    
    _jspx_th_c_set_11.setValue("8.6.2.66");
    
    _jspx_th_c_set_11.setScope("application");
    _jspx_th_c_set_11.doStartTag();
    if (_jspx_th_c_set_11.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_11);
      return true;
    }
    this._jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_11);
    return false;
  }
  
  /**
   * Script tags in the inactivity block are written in this order: utils, Action, ModalDialog,
   * InactivityPane, InactivityService. All of them come before the inline script that calls new
   * InactivityService.
   */
  private boolean _jspx_meth_tag_script_3(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_3 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_3);
    }
    _jspx_th_web_script_3.setJspContext(_jspx_page_context);
    _jspx_th_web_script_3.setParent(_jspx_th_c_if_6);
    _jspx_th_web_script_3.setUrl("/js/utils.js");
    
    _jspx_th_web_script_3.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_3.doTag();
    return false;
  }
  
  /**
   * Writes the Action.js script tag with the build version.
   */
  private boolean _jspx_meth_tag_script_4(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_4 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_4);
    }
    _jspx_th_web_script_4.setJspContext(_jspx_page_context);
    _jspx_th_web_script_4.setParent(_jspx_th_c_if_6);
    _jspx_th_web_script_4.setUrl("/js/Action.js");
    
    _jspx_th_web_script_4.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_4.doTag();
    return false;
  }
  
  /**
   * Writes the ModalDialog.js script tag with the build version.
   */
  private boolean _jspx_meth_tag_script_5(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_5 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_5);
    }
    _jspx_th_web_script_5.setJspContext(_jspx_page_context);
    _jspx_th_web_script_5.setParent(_jspx_th_c_if_6);
    _jspx_th_web_script_5.setUrl("/js/ui/ModalDialog.js");
    
    _jspx_th_web_script_5.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_5.doTag();
    return false;
  }
  
  /**
   * Writes the InactivityPane.js script tag with the build version.
   */
  private boolean _jspx_meth_tag_script_6(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_6 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_6);
    }
    _jspx_th_web_script_6.setJspContext(_jspx_page_context);
    _jspx_th_web_script_6.setParent(_jspx_th_c_if_6);
    _jspx_th_web_script_6.setUrl("/js/ui/InactivityPane.js");
    
    _jspx_th_web_script_6.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_6.doTag();
    return false;
  }
  
  /**
   * Writes the InactivityService.js script tag, the last one before the inline script that uses
   * that name.
   */
  private boolean _jspx_meth_tag_script_7(JspTag _jspx_th_c_if_6, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    script_tag _jspx_th_web_script_7 = new script_tag();
    if (this._jspx_resourceInjector != null) {
      this._jspx_resourceInjector.inject(_jspx_th_web_script_7);
    }
    _jspx_th_web_script_7.setJspContext(_jspx_page_context);
    _jspx_th_web_script_7.setParent(_jspx_th_c_if_6);
    _jspx_th_web_script_7.setUrl("/js/InactivityService.js");
    
    _jspx_th_web_script_7.setVersion((String)PageContextImpl.evaluateExpression("${buildVersion}", String.class, _jspx_page_context, null));
    
    _jspx_th_web_script_7.doTag();
    return false;
  }
  
  /**
   * Stores the rendered "button.ok" text in i18nRegistry under "InactivityPane.Buttons.WAKEUP".
   * fmt_param_3 inside c_set_13 reads this entry, so this method must run first.
   */
  private boolean _jspx_meth_c_set_12(JspTag _jspx_th_web_i18n_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_12 = (SetTag)this._jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_12.setPageContext(_jspx_page_context);
    _jspx_th_c_set_12.setParent(new TagAdapter((SimpleTag)_jspx_th_web_i18n_0));
    _jspx_th_c_set_12.setTarget(PageContextImpl.evaluateExpression("${i18nRegistry}", Object.class, _jspx_page_context, null));
    // With a Map target, the property is used as a map key, so the dots are part of the key and
    // not a path.
    _jspx_th_c_set_12.setProperty("InactivityPane.Buttons.WAKEUP");
    int _jspx_eval_c_set_12 = _jspx_th_c_set_12.doStartTag();
    if (_jspx_eval_c_set_12 != 0)
    {
      if (_jspx_eval_c_set_12 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_12.setBodyContent((BodyContent)out);
        _jspx_th_c_set_12.doInitBody();
      }
      do
      {
        if (_jspx_meth_fmt_message_21(_jspx_th_c_set_12, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_12.doAfterBody() == 2);
      if (_jspx_eval_c_set_12 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    // Throws SkipPageException rather than returning true because it runs inside fragment 10,
    // whose return value is ignored.
    if (_jspx_th_c_set_12.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_12);
      throw new SkipPageException();
    }
    this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_12);
    return false;
  }
  
  /**
   * Renders the localized text for the wake-up button label.
   */
  private boolean _jspx_meth_fmt_message_21(JspTag _jspx_th_c_set_12, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_21 = (MessageTag)this._jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_21.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_21.setParent((Tag)_jspx_th_c_set_12);
    
    _jspx_th_fmt_message_21.setKey("button.ok");
    int _jspx_eval_fmt_message_21 = _jspx_th_fmt_message_21.doStartTag();
    if (_jspx_th_fmt_message_21.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_21);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_21);
    return false;
  }
  
  /**
   * Stores the formatted session-activity confirmation message in i18nRegistry under
   * "InactivityPane.Messages.REMINDER".
   */
  private boolean _jspx_meth_c_set_13(JspTag _jspx_th_web_i18n_0, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    SetTag _jspx_th_c_set_13 = (SetTag)this._jspx_tagPool_c_set_target_property.get(SetTag.class);
    _jspx_th_c_set_13.setPageContext(_jspx_page_context);
    _jspx_th_c_set_13.setParent(new TagAdapter((SimpleTag)_jspx_th_web_i18n_0));
    _jspx_th_c_set_13.setTarget(PageContextImpl.evaluateExpression("${i18nRegistry}", Object.class, _jspx_page_context, null));
    _jspx_th_c_set_13.setProperty("InactivityPane.Messages.REMINDER");
    int _jspx_eval_c_set_13 = _jspx_th_c_set_13.doStartTag();
    if (_jspx_eval_c_set_13 != 0)
    {
      if (_jspx_eval_c_set_13 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_13.setBodyContent((BodyContent)out);
        _jspx_th_c_set_13.doInitBody();
      }
      do
      {
        if (_jspx_meth_fmt_message_22(_jspx_th_c_set_13, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_c_set_13.doAfterBody() == 2);
      if (_jspx_eval_c_set_13 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_set_13.doEndTag() == 5)
    {
      this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_13);
      throw new SkipPageException();
    }
    this._jspx_tagPool_c_set_target_property.reuse(_jspx_th_c_set_13);
    return false;
  }
  
  /**
   * Formats "view.message.confirm.session.activity" with three parameters in order: the formatted
   * timeout, the wake-up button text stored by c_set_12, and the grace period inside a span with
   * id graceperiod.
   */
  private boolean _jspx_meth_fmt_message_22(JspTag _jspx_th_c_set_13, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    MessageTag _jspx_th_fmt_message_22 = (MessageTag)this._jspx_tagPool_fmt_message_key.get(MessageTag.class);
    _jspx_th_fmt_message_22.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_22.setParent((Tag)_jspx_th_c_set_13);
    
    // The three param tags in the body fix the order of the message's placeholders.
    _jspx_th_fmt_message_22.setKey("view.message.confirm.session.activity");
    int _jspx_eval_fmt_message_22 = _jspx_th_fmt_message_22.doStartTag();
    if (_jspx_eval_fmt_message_22 != 0)
    {
      if (_jspx_eval_fmt_message_22 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_message_22.setBodyContent((BodyContent)out);
        _jspx_th_fmt_message_22.doInitBody();
      }
      do
      {
        if (_jspx_meth_fmt_param_2(_jspx_th_fmt_message_22, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_fmt_param_3(_jspx_th_fmt_message_22, _jspx_page_context)) {
          return true;
        }
        if (_jspx_meth_fmt_param_4(_jspx_th_fmt_message_22, _jspx_page_context)) {
          return true;
        }
      } while (_jspx_th_fmt_message_22.doAfterBody() == 2);
      if (_jspx_eval_fmt_message_22 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_message_22.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_22);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_message_key.reuse(_jspx_th_fmt_message_22);
    return false;
  }
  
  /**
   * First parameter: inactivityTimeout as stored by c_set_9.
   */
  private boolean _jspx_meth_fmt_param_2(JspTag _jspx_th_fmt_message_22, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ParamTag _jspx_th_fmt_param_2 = (ParamTag)this._jspx_tagPool_fmt_param_value_nobody.get(ParamTag.class);
    _jspx_th_fmt_param_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_2.setParent((Tag)_jspx_th_fmt_message_22);
    // The timeout here is the formatted text, not the number.
    _jspx_th_fmt_param_2.setValue(PageContextImpl.evaluateExpression("${inactivityTimeout}", Object.class, _jspx_page_context, null));
    
    _jspx_th_fmt_param_2.doStartTag();
    if (_jspx_th_fmt_param_2.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_2);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_2);
    return false;
  }
  
  /**
   * Second parameter: the registry entry stored just before by c_set_12.
   */
  private boolean _jspx_meth_fmt_param_3(JspTag _jspx_th_fmt_message_22, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ParamTag _jspx_th_fmt_param_3 = (ParamTag)this._jspx_tagPool_fmt_param_value_nobody.get(ParamTag.class);
    _jspx_th_fmt_param_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_3.setParent((Tag)_jspx_th_fmt_message_22);
    // Bracket syntax is needed because the key contains dots.
    _jspx_th_fmt_param_3.setValue(PageContextImpl.evaluateExpression("${i18nRegistry['InactivityPane.Buttons.WAKEUP']}", Object.class, _jspx_page_context, null));
    
    _jspx_th_fmt_param_3.doStartTag();
    if (_jspx_th_fmt_param_3.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_3);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_param_value_nobody.reuse(_jspx_th_fmt_param_3);
    return false;
  }
  
  /**
   * Third parameter, supplied through its body: the formatted grace period inside a span with id
   * graceperiod.
   */
  private boolean _jspx_meth_fmt_param_4(JspTag _jspx_th_fmt_message_22, PageContext _jspx_page_context)
    throws Throwable
  {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    
    ParamTag _jspx_th_fmt_param_4 = (ParamTag)this._jspx_tagPool_fmt_param.get(ParamTag.class);
    _jspx_th_fmt_param_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_param_4.setParent((Tag)_jspx_th_fmt_message_22);
    int _jspx_eval_fmt_param_4 = _jspx_th_fmt_param_4.doStartTag();
    if (_jspx_eval_fmt_param_4 != 0)
    {
      if (_jspx_eval_fmt_param_4 != 1)
      {
        out = _jspx_page_context.pushBody();
        _jspx_th_fmt_param_4.setBodyContent((BodyContent)out);
        _jspx_th_fmt_param_4.doInitBody();
      }
      do
      {
        // The value written is the formatted text stored by c_set_10.
        out.write("<span id=\"graceperiod\">");
        out.write((String)PageContextImpl.evaluateExpression("${inactivityGracePeriod}", String.class, _jspx_page_context, null));
        out.write("</span>");
      } while (_jspx_th_fmt_param_4.doAfterBody() == 2);
      if (_jspx_eval_fmt_param_4 != 1) {
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_fmt_param_4.doEndTag() == 5)
    {
      this._jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_4);
      throw new SkipPageException();
    }
    this._jspx_tagPool_fmt_param.reuse(_jspx_th_fmt_param_4);
    return false;
  }
  
  /**
   * Fragment used as the body or template of the custom tags on this page. Each instance carries a
   * discriminator that selects one invokeN method, plus the parent tag that nested tags attach to.
   * Cases 0 to 5 render link texts, 6 the form body, 7 to 9 the row templates for the form inputs,
   * and 10 the inactivity texts.
   */
  private class edit_jspHelper
    extends JspFragmentHelper
  {
    /**
     * Parent given to the nested tag handlers: the simple tag that owns this fragment.
     */
    private JspTag _jspx_parent;
    /**
     * Push-body counter supplied by the creator; every instance on this page receives null.
     */
    private int[] _jspx_push_body_count;
    
    /**
     * The discriminator and context go to JspFragmentHelper, from which the discriminator,
     * jspContext and _jspx_page_context fields used below come.
     */
    public edit_jspHelper(int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count)
    {
      super(discriminator, jspContext, _jspx_parent);
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    
    /**
     * Cases 0 to 5 each render one link text. invoke ignores their result, so a page skip travels
     * as SkipPageException thrown from the message method.
     */
    public boolean invoke0(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_fmt_message_2(this._jspx_parent, this._jspx_page_context)) {
        return true;
      }
      return false;
    }
    
    /**
     * Renders the storage link text.
     */
    public boolean invoke1(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_fmt_message_3(this._jspx_parent, this._jspx_page_context)) {
        return true;
      }
      return false;
    }
    
    /**
     * Renders the logout link text.
     */
    public boolean invoke2(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_fmt_message_4(this._jspx_parent, this._jspx_page_context)) {
        return true;
      }
      return false;
    }
    
    /**
     * Renders the change-password link text for the dialog.
     */
    public boolean invoke3(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_fmt_message_8(this._jspx_parent, this._jspx_page_context)) {
        return true;
      }
      return false;
    }
    
    /**
     * Renders the first breadcrumb text.
     */
    public boolean invoke4(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_fmt_message_12(this._jspx_parent, this._jspx_page_context)) {
        return true;
      }
      return false;
    }
    
    /**
     * Renders the second breadcrumb text.
     */
    public boolean invoke5(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_fmt_message_13(this._jspx_parent, this._jspx_page_context)) {
        return true;
      }
      return false;
    }
    
    /**
     * Renders the form body: a hidden name field, a table of three labelled inputs (name, url,
     * logo), and the save and cancel buttons. Labels and values are rendered into pushed bodies,
     * read as strings and popped before the input tag that uses them runs.
     */
    public void invoke6(JspWriter out)
      throws Throwable
    {
      input_tag _jspx_th_web_input_0 = new input_tag();
      if (edit_jsp.this._jspx_resourceInjector != null) {
        edit_jsp.this._jspx_resourceInjector.inject(_jspx_th_web_input_0);
      }
      _jspx_th_web_input_0.setJspContext(this._jspx_page_context);
      _jspx_th_web_input_0.setParent(this._jspx_parent);
      // The hidden field carries managedItem.name. When a managed item exists the visible name
      // field is disabled, and browsers do not submit disabled controls, so the hidden field is
      // then the only name sent.
      _jspx_th_web_input_0.setType("hidden");
      
      _jspx_th_web_input_0.setName("name");
      
      _jspx_th_web_input_0.setValue((String)PageContextImpl.evaluateExpression("${requestScope.managedItem.name}", String.class, this._jspx_page_context, null));
      
      _jspx_th_web_input_0.doTag();
      out.write("<fieldset>\r\n    <table class=\"layout\">\r\n        ");
      // Must run before the name input reads isAllowChangeName.
      if (edit_jsp.this._jspx_meth_c_set_6(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      input_tag _jspx_th_web_input_1 = new input_tag();
      if (edit_jsp.this._jspx_resourceInjector != null) {
        edit_jsp.this._jspx_resourceInjector.inject(_jspx_th_web_input_1);
      }
      _jspx_th_web_input_1.setJspContext(this._jspx_page_context);
      _jspx_th_web_input_1.setParent(this._jspx_parent);
      _jspx_th_web_input_1.setType("text");
      
      _jspx_th_web_input_1.setName("name");
      
      // True when editing an existing entry, so the name cannot be changed then. For a new entry
      // it is false, and the field is editable and required.
      _jspx_th_web_input_1.setDisabled((Boolean)PageContextImpl.evaluateExpression("${isAllowChangeName}", Boolean.class, this._jspx_page_context, null));
      
      _jspx_th_web_input_1.setRequired(new Boolean(true));
      _jspx_th_web_input_1.setDynamicAttribute(null, "size", new String("35"));
      _jspx_th_web_input_1.setDynamicAttribute(null, "maxlength", new String("75"));
      
      // The label text is captured rather than written: push a body, render the message into it,
      // read it as a string, then pop.
      JspWriter tmpOut_0 = this._jspx_page_context.pushBody();
      if (edit_jsp.this._jspx_meth_fmt_message_16(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      
      // getString reads what the message rendered into the pushed body; the pop that follows makes
      // the form body's writer current again.
      String nameLabel = ((BodyContent)tmpOut_0).getString();
      this._jspx_page_context.popBody();
      _jspx_th_web_input_1.setLabel(nameLabel);
      
      // The value is captured the same way from c:out, so it arrives already XML-escaped.
      JspWriter tmpOut_1 = this._jspx_page_context.pushBody();
      if (edit_jsp.this._jspx_meth_c_out_0(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      
      String nameValue = ((BodyContent)tmpOut_1).getString();
      this._jspx_page_context.popBody();
      _jspx_th_web_input_1.setValue(nameValue);
      
      // Template fragment 7 lays the input out as a two-cell table row.
      _jspx_th_web_input_1.setTemplate(new edit_jspHelper(7, this._jspx_page_context, _jspx_th_web_input_1, null));
      _jspx_th_web_input_1.doTag();
      input_tag _jspx_th_web_input_2 = new input_tag();
      if (edit_jsp.this._jspx_resourceInjector != null) {
        edit_jsp.this._jspx_resourceInjector.inject(_jspx_th_web_input_2);
      }
      _jspx_th_web_input_2.setJspContext(this._jspx_page_context);
      _jspx_th_web_input_2.setParent(this._jspx_parent);
      _jspx_th_web_input_2.setType("text");
      
      _jspx_th_web_input_2.setName("url");
      
      // Always disabled, so the browser never submits it. Its value is only for display, filled by
      // the inline script from the name field.
      _jspx_th_web_input_2.setDisabled(new Boolean(true));
      _jspx_th_web_input_2.setDynamicAttribute(null, "size", new String("50"));
      
      JspWriter tmpOut_2 = this._jspx_page_context.pushBody();
      if (edit_jsp.this._jspx_meth_fmt_message_17(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      
      String urlLabel = ((BodyContent)tmpOut_2).getString();
      this._jspx_page_context.popBody();
      _jspx_th_web_input_2.setLabel(urlLabel);
      
      // Fragment 8 uses the same row layout as fragment 7.
      _jspx_th_web_input_2.setTemplate(new edit_jspHelper(8, this._jspx_page_context, _jspx_th_web_input_2, null));
      _jspx_th_web_input_2.doTag();
      input_tag _jspx_th_web_input_3 = new input_tag();
      if (edit_jsp.this._jspx_resourceInjector != null) {
        edit_jsp.this._jspx_resourceInjector.inject(_jspx_th_web_input_3);
      }
      _jspx_th_web_input_3.setJspContext(this._jspx_page_context);
      _jspx_th_web_input_3.setParent(this._jspx_parent);
      // File input for the logo. The form's multipart encoding is what allows the upload.
      _jspx_th_web_input_3.setType("file");
      _jspx_th_web_input_3.setName("logo");
      _jspx_th_web_input_3.setRequired(new Boolean(true));
      
      // Captures the logo label with the same push, render, read and pop steps.
      JspWriter tmpOut_3 = this._jspx_page_context.pushBody();
      if (edit_jsp.this._jspx_meth_fmt_message_18(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      
      String logoLabel = ((BodyContent)tmpOut_3).getString();
      // Unlike the earlier captures, the writer returned by popBody is kept in tmpOut_3 and used
      // for the closing markup below. It is the writer current after the pop, the same one the
      // input tags write to.
      tmpOut_3 = this._jspx_page_context.popBody();
      _jspx_th_web_input_3.setLabel(logoLabel);
      
      _jspx_th_web_input_3.setTemplate(new edit_jspHelper(9, this._jspx_page_context, _jspx_th_web_input_3, null));
      _jspx_th_web_input_3.doTag();
      // Closes the field table before the button paragraph; the three input rows are written
      // before this point.
      tmpOut_3.write("\r\n    </table>\r\n</fieldset>");
      tmpOut_3.write("\r\n\r\n        <p>");
      
      input_tag _jspx_th_web_input_4 = new input_tag();
      if (edit_jsp.this._jspx_resourceInjector != null) {
        edit_jsp.this._jspx_resourceInjector.inject(_jspx_th_web_input_4);
      }
      _jspx_th_web_input_4.setJspContext(this._jspx_page_context);
      _jspx_th_web_input_4.setParent(this._jspx_parent);
      _jspx_th_web_input_4.setType("submit");
      _jspx_th_web_input_4.setName("save");
      
      // The save button's label is captured and used as its value.
      JspWriter tmpOut_4 = this._jspx_page_context.pushBody();
      if (edit_jsp.this._jspx_meth_fmt_message_19(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      
      String saveLabel = ((BodyContent)tmpOut_4).getString();
      tmpOut_4 = this._jspx_page_context.popBody();
      _jspx_th_web_input_4.setValue(saveLabel);
      _jspx_th_web_input_4.doTag();
      tmpOut_4.write("&nbsp;\r\n            ");
      input_tag _jspx_th_web_input_5 = new input_tag();
      if (edit_jsp.this._jspx_resourceInjector != null) {
        edit_jsp.this._jspx_resourceInjector.inject(_jspx_th_web_input_5);
      }
      _jspx_th_web_input_5.setJspContext(this._jspx_page_context);
      _jspx_th_web_input_5.setParent(this._jspx_parent);
      _jspx_th_web_input_5.setType("submit");
      _jspx_th_web_input_5.setName("cancel");
      // formnovalidate lets the cancel button submit without the browser enforcing the required
      // name and logo fields.
      _jspx_th_web_input_5.setDynamicAttribute(null, "formnovalidate", new String(""));
      
      JspWriter tmpOut_5 = this._jspx_page_context.pushBody();
      if (edit_jsp.this._jspx_meth_fmt_message_20(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      
      String cancelLabel = ((BodyContent)tmpOut_5).getString();
      tmpOut_5 = this._jspx_page_context.popBody();
      _jspx_th_web_input_5.setValue(cancelLabel);
      _jspx_th_web_input_5.doTag();
      tmpOut_5.write("\r\n        </p>\r\n    ");
    }
    
    /**
     * Row template for the name input: a label cell then an input cell, from labelTag and inputTag
     * looked up through EL when the template runs.
     */
    public void invoke7(JspWriter out)
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String)PageContextImpl.evaluateExpression("${labelTag}", String.class, this._jspx_page_context, null));
      out.write("</td>");
      out.write("<td>");
      out.write((String)PageContextImpl.evaluateExpression("${inputTag}", String.class, this._jspx_page_context, null));
      out.write("</td></tr>");
    }
    
    /**
     * Same row layout, used for the url input.
     */
    public void invoke8(JspWriter out)
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String)PageContextImpl.evaluateExpression("${labelTag}", String.class, this._jspx_page_context, null));
      out.write("</td>");
      out.write("<td>");
      out.write((String)PageContextImpl.evaluateExpression("${inputTag}", String.class, this._jspx_page_context, null));
      out.write("</td></tr>");
    }
    
    /**
     * Row template for the logo input. The label cell carries class vt, and the preview from
     * c_if_3 comes before the file input in the second cell.
     */
    public void invoke9(JspWriter out)
      throws Throwable
    {
      out.write("<tr><td class=\"vt\">");
      out.write((String)PageContextImpl.evaluateExpression("${labelTag}", String.class, this._jspx_page_context, null));
      out.write("</td>");
      out.write("<td>\r\n                    ");
      if (edit_jsp.this._jspx_meth_c_if_3(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      out.write((String)PageContextImpl.evaluateExpression("${inputTag}", String.class, this._jspx_page_context, null));
      out.write("</td></tr>");
    }
    
    /**
     * Fills the two i18nRegistry entries. Their order is fixed because the second reads the first.
     */
    public void invoke10(JspWriter out)
      throws Throwable
    {
      if (edit_jsp.this._jspx_meth_c_set_12(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
      if (edit_jsp.this._jspx_meth_c_set_13(this._jspx_parent, this._jspx_page_context)) {
        return;
      }
    }
    
    /**
     * Runs the fragment selected by discriminator. A non-null writer becomes the current output
     * through pushBody for the call and is popped in finally; with a null writer, the fragment
     * writes to the context's current writer.
     */
    public void invoke(Writer writer)
      throws JspException
    {
      JspWriter out = null;
      if (writer != null) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try
      {
        // Each case matches a discriminator passed to a constructor call in this class. An unknown
        // value writes nothing.
        switch (this.discriminator)
        {
        case 0: 
          invoke0(out);
          break;
        case 1: 
          invoke1(out);
          break;
        case 2: 
          invoke2(out);
          break;
        case 3: 
          invoke3(out);
          break;
        case 4: 
          invoke4(out);
          break;
        case 5: 
          invoke5(out);
          break;
        case 6: 
          invoke6(out);
          break;
        case 7: 
          invoke7(out);
          break;
        case 8: 
          invoke8(out);
          break;
        case 9: 
          invoke9(out);
          break;
        case 10: 
          invoke10(out);
          break;
        default:
          break;
        }
      }
      catch (Throwable e)
      {
        // A page skip passes through unchanged so the page can stop normally. Any other failure is
        // wrapped in JspException, the only checked exception invoke may throw.
        if ((e instanceof SkipPageException)) {
          throw ((SkipPageException)e);
        }
        throw new JspException(e);
      }
      finally
      {
        // Pops only when this call pushed, so the writer stack stays balanced even when the
        // fragment failed.
        if (writer != null) {
          this.jspContext.popBody();
        }
      }
    }
  }
}
