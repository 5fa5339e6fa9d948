/*
 * Renders the self-registration page for one request: _jspService writes the HTML head, a logo
 * link to the site root, a result banner, the sign-up form, a small script and a localized-text
 * block, in that order. Standard JSTL handlers (message, if, set, choose, url, param) are borrowed
 * from pools that _jspInit creates and _jspDestroy releases, while the project tag handlers are
 * built new for each use. Nested tag bodies run through form_jspHelper fragments, picked by an
 * integer discriminator, which call back into the private _jspx_meth_ helpers. All helpers share
 * the request's single PageContext. A skip requested by a top-level tag comes back as a true
 * return that ends _jspService, while helpers reached from inside a fragment throw
 * SkipPageException instead.
 */
package org.apache.jsp.WEB_002dINF.jsp.account.registration;

import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.inet.mft.transport.web.accounts.register.ViewHelper;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

import java.io.IOException;
import java.io.Writer;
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
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.account.domain_tag;
import org.apache.jsp.tag.web.form_tag;
import org.apache.jsp.tag.web.image_tag;
import org.apache.jsp.tag.web.input_tag;
import org.apache.jsp.tag.web.js.i18n_tag;
import org.apache.jsp.tag.web.link_tag;
import org.apache.jsp.tag.web.responseResult_tag;
import org.apache.jsp.tag.web.style_tag;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.ParamTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.UrlTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;

/**
 * The request work happens in _jspService, which HttpJspBase's service method calls.
 * JspSourceDependent is implemented only to expose the list of included fragments and tag files
 * kept in _jspx_dependants.
 */
public final class form_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory is shared by all requests. It hands out the PageContext at the start of
   * _jspService and takes it back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the .jspf includes and .tag files the page is built from, so the container can tell
   * when one of them changes.
   */
  private static Vector _jspx_dependants;

  static {
    // The capacity of 17 matches the 17 paths added below. The logo.jspf path stays relative to
    // this page's directory, exactly as it was written.
    _jspx_dependants = new Vector(17);
    _jspx_dependants.add("/WEB-INF/jspf/meta.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/favicon.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/account/registration/../logo.jspf");
    _jspx_dependants.add("/WEB-INF/jspf/js-i18n.jspf");
    _jspx_dependants.add("/WEB-INF/tags/style.tag");
    _jspx_dependants.add("/WEB-INF/tags/url.tag");
    _jspx_dependants.add("/WEB-INF/tags/link.tag");
    _jspx_dependants.add("/WEB-INF/tags/tagDynamicAttributes.tag");
    _jspx_dependants.add("/WEB-INF/tags/image.tag");
    _jspx_dependants.add("/WEB-INF/tags/responseResult.tag");
    _jspx_dependants.add("/WEB-INF/tags/form.tag");
    _jspx_dependants.add("/WEB-INF/tags/csrf/token.tag");
    _jspx_dependants.add("/WEB-INF/tags/input.tag");
    _jspx_dependants.add("/WEB-INF/tags/label.tag");
    _jspx_dependants.add("/WEB-INF/tags/account/domain.tag");
    _jspx_dependants.add("/WEB-INF/tags/select.tag");
    _jspx_dependants.add("/WEB-INF/tags/js/i18n.tag");
  }

  /**
   * There is one pool per distinct pair of tag class and attribute set, so c:set with var, value
   * and scope has a different pool from c:set with only var and value. A handler taken from a pool
   * must go back to that same pool through reuse. All pools stay null until _jspInit runs.
   */
  private TagHandlerPool _jspx_tagPool_fmt_message_key_nobody;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_scope_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_c_url_value;
  private TagHandlerPool _jspx_tagPool_c_param_value_name_nobody;
  /**
   * Read from an application attribute on every request. Because it is an instance field, each
   * request overwrites it, but all requests read the same attribute. It is null when the container
   * sets no such attribute, which is why each project tag creation checks it before calling
   * inject.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Returns the static Vector itself, filled once in the static block, not a copy of it.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Must run before the first _jspService call, because every helper calls get on these fields
   * without a null check.
   */
  public void _jspInit() {
    _jspx_tagPool_fmt_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_scope_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_url_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_param_value_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the nine pools created in _jspInit, one for one. A pool added there needs a matching
   * release here.
   */
  public void _jspDestroy() {
    _jspx_tagPool_fmt_message_key_nobody.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_set_var_value_scope_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_url_value.release();
    _jspx_tagPool_c_param_value_name_nobody.release();
  }

  /**
   * Builds the whole page for one request. The viewHelper bean is checked before any output is
   * written. The closing script relies on element ids that the form body emitted earlier. Any
   * Throwable other than SkipPageException, including the absent-bean error, goes to
   * handlePageException. A SkipPageException simply ends the output.
   */
  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
        throws IOException, ServletException {

    final PageContext pageContext;
    final ServletContext application;
    // out is swapped for pushed body buffers while tag attributes are captured, and _jspx_out
    // keeps the page's real writer so the error path can return to it.
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context creates its writer, so the UTF-8 charset
      // applies to everything written.
      response.setContentType("text/html;charset=UTF-8");
      // Arguments, in order: this servlet, no error page URL, a session is required, an 8192
      // buffer, and auto-flush on. With auto-flush on, output that outgrows the buffer is sent out
      // instead of causing an overflow error.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      // Looked up on every request. Every project tag below is injected only when this value is
      // non-null.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");
 

    ViewHelper viewHelper = null;
    // The page requires a ViewHelper named viewHelper in request scope. EL expressions later read
    // its captchaRequired, webConfiguration, domainNames, useEmailAsLogin and challenge
    // properties.
    viewHelper = (ViewHelper) _jspx_page_context.getAttribute("viewHelper", PageContext.REQUEST_SCOPE);
    if (viewHelper == null){
      // Thrown before anything is written. The catch below turns it into a call to
      // handlePageException, so no part of the sign-up page is produced.
      throw new InstantiationException("bean " + "viewHelper" + " not found within scope");
    }

      // The meta and favicon markup is written as fixed literals, not looked up at request time.
      out.write("\n\n\n<!DOCTYPE html><html>\n<head>\n    ");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
      out.write("<link rel=\"icon\" href=\"/img/icon_32.png\" sizes=\"32x32\" /><link rel=\"shortcut icon\" href=\"/img/favicon.ico\" type=\"image/x-icon\"/>");
      out.write("\n    <title>");
      // Each top-level helper returns true only when its tag's doEndTag answers SKIP_PAGE.
      // Returning here still runs the finally block, so the page context is released.
      if (_jspx_meth_fmt_message_0(_jspx_page_context))
        return;
      out.write("</title>\n    ");
      // Emits the stylesheet reference for /css/base.css through the project style tag.
      if (_jspx_meth_tag_style_0(_jspx_page_context))
        return;
      out.write("\n    <style type=\"text/css\">\n        #signup{margin:auto 3em;}.signup-box{width:390px;line-height:2.5;}#signup form{margin:0;padding:0;}\n        #signup input[type=\"text\"],#signup input[type=\"password\"]{width:100%;}#signup table{width:100%;}#signup-buttons{margin-top:1.5em;text-align:right;}\n        ");
      // Adds the captcha-box CSS rule only when viewHelper.captchaRequired is true. The same test
      // later decides whether the captcha row appears in the form.
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n    </style>\n</head>\n<body>\n");
      // The logo, wrapped in a link to the site root, is produced by fragment 0 of form_jspHelper.
      if (_jspx_meth_tag_link_0(_jspx_page_context))
        return;
      out.write("\n<div id=\"signup\">\n    <h1>");
      // The heading and the intro paragraph come from the message keys SelfRegistration.TITLE and
      // SelfRegistration.INFO, resolved against the request's localization settings.
      if (_jspx_meth_fmt_message_4(_jspx_page_context))
        return;
      out.write("</h1>\n    <p>");
      if (_jspx_meth_fmt_message_5(_jspx_page_context))
        return;
      out.write("</p>\n\n    ");
      //  tag:responseResult
      responseResult_tag _jspx_th_tag_responseResult_0 = new responseResult_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_responseResult_0);
      }
      _jspx_th_tag_responseResult_0.setJspContext(_jspx_page_context);
      // When request scope holds no responseResult, EL yields null and the banner tag is handed
      // null.
      _jspx_th_tag_responseResult_0.setResult((ResponseResult) PageContextImpl.evaluateExpression("${requestScope.responseResult}", ResponseResult.class, (PageContext)_jspx_page_context, null));
      // The error title is built by rendering the Error.MESSAGE_TITLE message into a temporary
      // body buffer and reading that buffer back as a String. The popBody must follow, or later
      // page output would keep landing in the buffer.
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_6(_jspx_page_context))
        return;
      String _jspx_errorTitle = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
      _jspx_th_tag_responseResult_0.setErrorTitle(_jspx_errorTitle);
      // doTag runs only after both attributes are set, because the tag reads them while rendering.
      _jspx_th_tag_responseResult_0.doTag();
      out.write("\n\n    <div class=\"signup-box\">\n        ");
      //  tag:form
      form_tag _jspx_th_tag_form_0 = new form_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_form_0);
      }
      _jspx_th_tag_form_0.setJspContext(_jspx_page_context);
      // The form targets SignUp and carries the id signupform as a dynamic attribute. Its body is
      // fragment 1 (invoke1), which runs whenever the form tag invokes its body.
      _jspx_th_tag_form_0.setUrl("SignUp");
      _jspx_th_tag_form_0.setDynamicAttribute(null, "id", new String("signupform"));
      _jspx_th_tag_form_0.setJspBody(new form_jspHelper( 1, _jspx_page_context, _jspx_th_tag_form_0, null));
      _jspx_th_tag_form_0.doTag();
      // The script keeps the submit button disabled while the agreement box is unchecked. Its
      // first call runs with no checkbox as this, so the button starts disabled. Example: on load
      // the button is disabled; one click on the box enables it; on submit the button is disabled
      // again and the form still posts, which blocks a second send. It needs elements with ids
      // agreement and submitbutton; the latter id is set in invoke1.
      out.write("\n    </div>\n</div>\n<script type=\"text/javascript\">\n    (function(){var f=document.getElementById('agreement'),b=document.getElementById('submitbutton'),h=function(){b.disabled=!this.checked;};f.onclick=h;f.form.onsubmit=function(){b.disabled=true;return true;};h()})();\n</script>\n");
      //  tag:i18n
      i18n_tag _jspx_th_tag_i18n_0 = new i18n_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_i18n_0);
      }
      // Runs last, so its output lands just before the closing body tag.
      _jspx_th_tag_i18n_0.setJspContext(_jspx_page_context);
      _jspx_th_tag_i18n_0.setFlush(new Boolean(true));
      _jspx_th_tag_i18n_0.doTag();
      out.write("\n</body>\n</html>");
    } catch (Throwable t) {
      // SkipPageException only means a tag asked to stop, so it is dropped without error handling.
      if (!(t instanceof SkipPageException)){
        // The failure may have happened while a body buffer was pushed, so out is reset to the
        // page writer before clearing. Clearing keeps the partial HTML from being sent ahead of
        // the error handling, and it is only attempted when the writer buffers at all.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns for a page skip, so the page context goes
      // back to the factory once per request.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the localized SelfRegistration.TITLE text into the title element. The handler is
   * returned to the key-only message pool on both paths. True is returned only when doEndTag
   * answers SKIP_PAGE.
   */
  private boolean _jspx_meth_fmt_message_0(final PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    final MessageTag _jspx_th_fmt_message_0 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_0.setParent(null);
    _jspx_th_fmt_message_0.setKey("SelfRegistration.TITLE");
    _jspx_th_fmt_message_0.doStartTag();
    if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_0);
    return false;
  }

  /**
   * Always returns false. A SimpleTag that wants to stop the page does so by throwing
   * SkipPageException out of doTag, and that exception simply propagates from here.
   */
  private boolean _jspx_meth_tag_style_0(final PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tag:style
    final style_tag _jspx_th_tag_style_0 = new style_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_style_0);
    }
    _jspx_th_tag_style_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_style_0.setUrl("/css/base.css");
    _jspx_th_tag_style_0.doTag();
    return false;
  }

  /**
   * A null captchaRequired value coerces to false under EL rules, so the cast and booleanValue are
   * not handed null. The do-while follows the classic tag protocol: the rule is written once and
   * repeated only while doAfterBody answers EVAL_BODY_AGAIN.
   */
  private boolean _jspx_meth_c_if_0(final PageContext _jspx_page_context)
          throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
    //  c:if
    final IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${viewHelper.captchaRequired}", Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    final int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("#captcha-img { width: 200px; height: 100px; text-align: center; }");
        final int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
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
   * Links the logo to /. The link's content is fragment 0, which sets up the branding variables
   * and then picks one of three images.
   */
  private boolean _jspx_meth_tag_link_0(final PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  tag:link
    final link_tag _jspx_th_tag_link_0 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_0);
    }
    _jspx_th_tag_link_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_0.setUrl("/");
    _jspx_th_tag_link_0.setJspBody(new form_jspHelper( 0, _jspx_page_context, _jspx_th_tag_link_0, null));
    _jspx_th_tag_link_0.doTag();
    return false;
  }

  /**
   * Stores the branding key string under brandedLogoUrlKey in application scope on every request,
   * so the next EL expression can use it as an attribute name. The logo link is a SimpleTag, so it
   * is wrapped in TagAdapter to fit the classic Tag parent type. A skip throws here because the
   * caller is a fragment and has no boolean path back to _jspService.
   */
  private boolean _jspx_meth_c_set_0(JspTag _jspx_th_tag_link_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_scope_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_0));
    _jspx_th_c_set_0.setVar("brandedLogoUrlKey");
    _jspx_th_c_set_0.setValue(new String("com.elrorio.inet.mft.UrlBranding.logo_url"));
    _jspx_th_c_set_0.setScope("application");
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_0);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_set_var_value_scope_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Picks the logo URL from session scope first and request scope second, under the key stored
   * just before, so this must run after _jspx_meth_c_set_0. Example: the session holds nothing
   * under that key and the request holds "/brand/a.png", so urlBrandingLogoUrl becomes
   * "/brand/a.png", stored in page scope because c:set without a scope defaults to page.
   */
  private boolean _jspx_meth_c_set_1(JspTag _jspx_th_tag_link_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_0));
    _jspx_th_c_set_1.setVar("urlBrandingLogoUrl");
    _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${not empty sessionScope[brandedLogoUrlKey] ? sessionScope[brandedLogoUrlKey] : requestScope[brandedLogoUrlKey]}", Object.class, (PageContext)_jspx_page_context, null));
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Tries the branded logo, then the domain logo, then the default logo. Under JSTL choose, only
   * the first when whose test is true runs its body, and otherwise runs only when none did.
   * Example: urlBrandingLogoUrl empty and requestScope.useDomainLogo true gives
   * /img/domain/logo.gif.
   */
  private boolean _jspx_meth_c_choose_0(JspTag _jspx_th_tag_link_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_0));
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_c_when_0((JspTag)_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        if (_jspx_meth_c_when_1((JspTag)_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        if (_jspx_meth_c_otherwise_0((JspTag)_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    // True only when urlBrandingLogoUrl is neither null nor an empty string.
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${not empty urlBrandingLogoUrl}", Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_tag_image_0((JspTag)_jspx_th_c_when_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Shows the branded logo from urlBrandingLogoUrl. Its alt description is captured from the
   * Application.TITLE message through a pushed body. All three branches give the image the id
   * logo.
   */
  private boolean _jspx_meth_tag_image_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
    throws Throwable
  {
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image
    image_tag _jspx_th_tag_image_0 = new image_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_image_0);
    }
    _jspx_th_tag_image_0.setJspContext(_jspx_page_context);
    _jspx_th_tag_image_0.setParent(_jspx_th_c_when_0);
    _jspx_th_tag_image_0.setSource((String) PageContextImpl.evaluateExpression("${urlBrandingLogoUrl}", String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_tag_image_0.setDynamicAttribute(null, "id", new String("logo"));
    out = _jspx_page_context.pushBody();
    if (_jspx_meth_fmt_message_1(_jspx_th_c_when_0, _jspx_page_context))
      return true;
    String _jspx_description = ((BodyContent) out).getString();
    out = _jspx_page_context.popBody();
    _jspx_th_tag_image_0.setDescription(_jspx_description);
    _jspx_th_tag_image_0.doTag();
    return false;
  }

  /**
   * Renders Application.TITLE into the buffer pushed by the image helper. The when tag passed in
   * is cast to Tag, since it is a classic handler.
   */
  private boolean _jspx_meth_fmt_message_1(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_1 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_1.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_message_1.setKey("Application.TITLE");
    _jspx_th_fmt_message_1.doStartTag();
    if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_1);
    return false;
  }

  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_0);
    // An absent useDomainLogo request attribute evaluates to false, so this branch is then passed
    // over.
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${requestScope.useDomainLogo}", Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_tag_image_1((JspTag)_jspx_th_c_when_1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Uses the fixed path /img/domain/logo.gif. Unlike the other two branches, its description comes
   * from the key title rather than Application.TITLE.
   */
  private boolean _jspx_meth_tag_image_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
    throws Throwable
  {
    JspWriter out = _jspx_page_context.getOut();
    //  tag:image
    image_tag _jspx_th_tag_image_1 = new image_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_image_1);
    }
    _jspx_th_tag_image_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_image_1.setParent(_jspx_th_c_when_1);
    _jspx_th_tag_image_1.setSource("/img/domain/logo.gif");
    _jspx_th_tag_image_1.setDynamicAttribute(null, "id", new String("logo"));
    out = _jspx_page_context.pushBody();
    if (_jspx_meth_fmt_message_2(_jspx_th_c_when_1, _jspx_page_context))
      return true;
    String _jspx_description = ((BodyContent) out).getString();
    out = _jspx_page_context.popBody();
    _jspx_th_tag_image_1.setDescription(_jspx_description);
    _jspx_th_tag_image_1.doTag();
    return false;
  }

  /**
   * Renders the message under key title into the buffer pushed by the domain-logo image helper.
   */
  private boolean _jspx_meth_fmt_message_2(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_2 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_2.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_2.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_fmt_message_2.setKey("title");
    _jspx_th_fmt_message_2.doStartTag();
    if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_2);
    return false;
  }

  /**
   * Runs only when neither when above matched, and then shows the default image.
   */
  private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        if (_jspx_meth_tag_image_2((JspTag)_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Default logo at /img/logo.gif, described with the Application.TITLE message like the branded
   * branch.
   */
  private boolean _jspx_meth_tag_image_2(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
    throws Throwable
  {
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
    out = _jspx_page_context.pushBody();
    if (_jspx_meth_fmt_message_3(_jspx_th_c_otherwise_0, _jspx_page_context))
      return true;
    String _jspx_description = ((BodyContent) out).getString();
    out = _jspx_page_context.popBody();
    _jspx_th_tag_image_2.setDescription(_jspx_description);
    _jspx_th_tag_image_2.doTag();
    return false;
  }

  /**
   * Renders Application.TITLE as the default logo's description.
   */
  private boolean _jspx_meth_fmt_message_3(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_3 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_3.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_3.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_message_3.setKey("Application.TITLE");
    _jspx_th_fmt_message_3.doStartTag();
    if (_jspx_th_fmt_message_3.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_3);
    return false;
  }

  /**
   * Uses the same key as the title element, so the heading and the browser title match.
   */
  private boolean _jspx_meth_fmt_message_4(final PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    final MessageTag _jspx_th_fmt_message_4 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_4.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_4.setParent(null);
    _jspx_th_fmt_message_4.setKey("SelfRegistration.TITLE");
    _jspx_th_fmt_message_4.doStartTag();
    if (_jspx_th_fmt_message_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_4);
    return false;
  }

  /**
   * Intro paragraph text under key SelfRegistration.INFO.
   */
  private boolean _jspx_meth_fmt_message_5(final PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    final MessageTag _jspx_th_fmt_message_5 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_5.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_5.setParent(null);
    _jspx_th_fmt_message_5.setKey("SelfRegistration.INFO");
    _jspx_th_fmt_message_5.doStartTag();
    if (_jspx_th_fmt_message_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_5);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_5);
    return false;
  }

  /**
   * Its output goes into the buffer pushed in _jspService and becomes the banner's error title,
   * not page text.
   */
  private boolean _jspx_meth_fmt_message_6(final PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  fmt:message
    final MessageTag _jspx_th_fmt_message_6 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_6.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_6.setParent(null);
    _jspx_th_fmt_message_6.setKey("Error.MESSAGE_TITLE");
    _jspx_th_fmt_message_6.doStartTag();
    if (_jspx_th_fmt_message_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_6);
      return true;
    }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_6);
    return false;
  }

  /**
   * Body of the first domain tag (fragment 2). When isHiddenInput is true, it writes the
   * domainInput markup as is, with no table row around it. The first domain tag runs before the
   * table opening is written. Both names are looked up in any scope. If isHiddenInput is unset,
   * the test is false and nothing is written.
   */
  private boolean _jspx_meth_c_if_1(JspTag _jspx_th_tag_account_domain_0, PageContext _jspx_page_context)
    throws Throwable
  {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_account_domain_0));
    _jspx_th_c_if_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${isHiddenInput}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
      do {
        out.write((String) PageContextImpl.evaluateExpression("${domainInput}", String.class, (PageContext)_jspx_page_context, null));
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Body of the second domain tag (fragment 3), the complement of _jspx_meth_c_if_1. Example:
   * isHiddenInput unset gives not null, which is true, so a row is written with domainLabel and
   * domainInput, each an empty string if unset.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_tag_account_domain_1, PageContext _jspx_page_context)
    throws Throwable
  {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_account_domain_1));
    _jspx_th_c_if_4.setTest(((Boolean) PageContextImpl.evaluateExpression("${not isHiddenInput}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n                        <tr><td>");
        out.write((String) PageContextImpl.evaluateExpression("${domainLabel}", String.class, (PageContext)_jspx_page_context, null));
        out.write("</td><td>");
        out.write((String) PageContextImpl.evaluateExpression("${domainInput}", String.class, (PageContext)_jspx_page_context, null));
        out.write("</td></tr>\n                    ");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * Label text for the username field, captured into the buffer pushed in invoke1. The parent
   * passed in is the form tag.
   */
  private boolean _jspx_meth_fmt_message_7(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_7 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_7.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_7.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_fmt_message_7.setKey("Label.NAME");
    _jspx_th_fmt_message_7.doStartTag();
    if (_jspx_th_fmt_message_7.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_7);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_7);
    return false;
  }

  /**
   * Label text for the email field.
   */
  private boolean _jspx_meth_fmt_message_8(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_8 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_8.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_8.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_fmt_message_8.setKey("Label.EMAIL");
    _jspx_th_fmt_message_8.doStartTag();
    if (_jspx_th_fmt_message_8.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_8);
    return false;
  }

  /**
   * Label for the login field. Its parent is the if tag that guards that field, not the form.
   */
  private boolean _jspx_meth_fmt_message_9(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_9 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_9.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_9.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_fmt_message_9.setKey("Label.LOGIN");
    _jspx_th_fmt_message_9.doStartTag();
    if (_jspx_th_fmt_message_9.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_9);
    return false;
  }

  /**
   * Label for the first password field.
   */
  private boolean _jspx_meth_fmt_message_10(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_10 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_10.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_10.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_fmt_message_10.setKey("Label.PASSWORD");
    _jspx_th_fmt_message_10.doStartTag();
    if (_jspx_th_fmt_message_10.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_10);
    return false;
  }

  /**
   * Label for the password confirmation field.
   */
  private boolean _jspx_meth_fmt_message_11(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_11 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_11.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_11.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_fmt_message_11.setKey("Label.PASSWORD_CONFIRM");
    _jspx_th_fmt_message_11.doStartTag();
    if (_jspx_th_fmt_message_11.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_11);
    return false;
  }

  /**
   * Label for the captcha entry. Its parent is the if tag testing captchaRequired.
   */
  private boolean _jspx_meth_fmt_message_12(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_12 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_12.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_12.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_fmt_message_12.setKey("Label.CAPTCHA");
    _jspx_th_fmt_message_12.doStartTag();
    if (_jspx_th_fmt_message_12.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_12);
    return false;
  }

  /**
   * Label text for the agreement checkbox.
   */
  private boolean _jspx_meth_fmt_message_13(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_13 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_13.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_13.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_fmt_message_13.setKey("SelfRegistration.AGREEMENT");
    _jspx_th_fmt_message_13.doStartTag();
    if (_jspx_th_fmt_message_13.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_13);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_13);
    return false;
  }

  /**
   * Builds the terms link after the agreement checkbox. Its URL comes from rendering c:url into a
   * pushed buffer; it opens in a new window with encodeUrl off, and its text is fragment 10.
   * Example: with an empty context path and no session rewriting, the captured URL reads
   * /TAC?signup=true.
   */
  private boolean _jspx_meth_tag_link_1(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    JspWriter out = _jspx_page_context.getOut();
    //  tag:link
    link_tag _jspx_th_tag_link_1 = new link_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_tag_link_1);
    }
    _jspx_th_tag_link_1.setJspContext(_jspx_page_context);
    _jspx_th_tag_link_1.setParent(_jspx_th_tag_form_0);
    _jspx_th_tag_link_1.setNewWindow(new Boolean(true));
    _jspx_th_tag_link_1.setEncodeUrl(new Boolean(false));
    out = _jspx_page_context.pushBody();
    if (_jspx_meth_c_url_0(_jspx_th_tag_form_0, _jspx_page_context))
      return true;
    String _jspx_url = ((BodyContent) out).getString();
    out = _jspx_page_context.popBody();
    _jspx_th_tag_link_1.setUrl(_jspx_url);
    _jspx_th_tag_link_1.setJspBody(new form_jspHelper( 10, _jspx_page_context, _jspx_th_tag_link_1, null));
    _jspx_th_tag_link_1.doTag();
    return false;
  }

  /**
   * If doStartTag asks for a buffered body, a body content is pushed and initialised before the
   * child runs and popped afterwards. With EVAL_BODY_INCLUDE, the child writes straight through.
   * With no var set, doEndTag writes the finished URL, with the context path in front of /TAC, to
   * the current writer. Here that writer is the buffer the link helper pushed.
   */
  private boolean _jspx_meth_c_url_0(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:url
    UrlTag _jspx_th_c_url_0 = (UrlTag) _jspx_tagPool_c_url_value.get(UrlTag.class);
    _jspx_th_c_url_0.setPageContext(_jspx_page_context);
    _jspx_th_c_url_0.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_c_url_0.setValue("/TAC");
    int _jspx_eval_c_url_0 = _jspx_th_c_url_0.doStartTag();
    if (_jspx_eval_c_url_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_c_url_0 != Tag.EVAL_BODY_INCLUDE) {
        _jspx_th_c_url_0.setBodyContent(_jspx_page_context.pushBody());
        _jspx_th_c_url_0.doInitBody();
      }
      do {
        if (_jspx_meth_c_param_0((JspTag)_jspx_th_c_url_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_c_url_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_url_0 != Tag.EVAL_BODY_INCLUDE) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_url_0.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_url_value.reuse(_jspx_th_c_url_0);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_url_value.reuse(_jspx_th_c_url_0);
    return false;
  }

  /**
   * Adds signup=true to the enclosing url tag, which it finds through its parent, so setParent
   * must name that url tag.
   */
  private boolean _jspx_meth_c_param_0(JspTag _jspx_th_c_url_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  c:param
    ParamTag _jspx_th_c_param_0 = (ParamTag) _jspx_tagPool_c_param_value_name_nobody.get(ParamTag.class);
    _jspx_th_c_param_0.setPageContext(_jspx_page_context);
    _jspx_th_c_param_0.setParent((Tag) _jspx_th_c_url_0);
    _jspx_th_c_param_0.setName("signup");
    _jspx_th_c_param_0.setValue("true");
    _jspx_th_c_param_0.doStartTag();
    if (_jspx_th_c_param_0.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_c_param_value_name_nobody.reuse(_jspx_th_c_param_0);
      throw new SkipPageException();
      }
    _jspx_tagPool_c_param_value_name_nobody.reuse(_jspx_th_c_param_0);
    return false;
  }

  /**
   * The visible text of the terms link, under key SelfRegistration.AGREEMENT_LINK.
   */
  private boolean _jspx_meth_fmt_message_14(JspTag _jspx_th_tag_link_1, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_14 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_14.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_14.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_link_1));
    _jspx_th_fmt_message_14.setKey("SelfRegistration.AGREEMENT_LINK");
    _jspx_th_fmt_message_14.doStartTag();
    if (_jspx_th_fmt_message_14.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_14);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_14);
    return false;
  }

  /**
   * Captured as the submit button's value, which browsers show as its caption.
   */
  private boolean _jspx_meth_fmt_message_15(JspTag _jspx_th_tag_form_0, PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    //  fmt:message
    MessageTag _jspx_th_fmt_message_15 = (MessageTag) _jspx_tagPool_fmt_message_key_nobody.get(MessageTag.class);
    _jspx_th_fmt_message_15.setPageContext(_jspx_page_context);
    _jspx_th_fmt_message_15.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_form_0));
    _jspx_th_fmt_message_15.setKey("SelfRegistration.BUTTON");
    _jspx_th_fmt_message_15.doStartTag();
    if (_jspx_th_fmt_message_15.doEndTag() == Tag.SKIP_PAGE)
      {
      _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_15);
      throw new SkipPageException();
      }
    _jspx_tagPool_fmt_message_key_nobody.reuse(_jspx_th_fmt_message_15);
    return false;
  }

  /**
   * A body fragment for the project tags. The discriminator picks which invokeN writes the
   * content, and _jspx_parent is the owning tag, handed on as the parent of nested tags. As an
   * inner class it reaches the outer pools and injector. _jspx_page_context here is the
   * PageContext field inherited from JspFragmentHelper. EL is evaluated again on each invocation.
   */
  private class form_jspHelper extends JspFragmentHelper
  {
    private JspTag _jspx_parent;
    private int[] _jspx_push_body_count;

    public form_jspHelper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * Logo content: both c:set steps, then the choose. The order is fixed, because the choose
     * tests urlBrandingLogoUrl, which the second c:set fills from the key the first one stored.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      if( _jspx_meth_c_set_0(_jspx_parent, _jspx_page_context) )
        return true;
      if( _jspx_meth_c_set_1(_jspx_parent, _jspx_page_context) )
        return true;
      if( _jspx_meth_c_choose_0(_jspx_parent, _jspx_page_context) )
        return true;
      return false;
    }

    /**
     * Form content, written in this order: the first domain tag (hidden-field case), the table
     * opening, the second domain tag (visible-row case), and the username and email rows. Then
     * comes a login row only when email is not the login, two password rows, and a captcha row
     * when required. The agreement checkbox with its terms link and the submit button close the
     * form. Every label, and the button value, is captured by pushing a body, rendering a message
     * and popping before the tag runs.
     */
    public void invoke1( JspWriter out )
      throws Throwable
    {
      //  tag:account:domain
      domain_tag _jspx_th_tag_account_domain_0 = new domain_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_account_domain_0);
      }
      _jspx_th_tag_account_domain_0.setJspContext(_jspx_page_context);
      _jspx_th_tag_account_domain_0.setParent(_jspx_parent );
        // Both domain tags get the same WebConfiguration. Only the second also gets the domain
        // names and size 25. Their bodies, fragments 2 and 3, write output that excludes each
        // other, keyed on isHiddenInput.
        _jspx_th_tag_account_domain_0.setConfig((WebConfiguration) PageContextImpl.evaluateExpression("${viewHelper.webConfiguration}", WebConfiguration.class, (PageContext)_jspx_page_context, null));
      _jspx_th_tag_account_domain_0.setJspBody(new form_jspHelper( 2, _jspx_page_context, _jspx_th_tag_account_domain_0, null));
      _jspx_th_tag_account_domain_0.doTag();
      out.write("\n            <table>\n                ");
      //  tag:account:domain
      domain_tag _jspx_th_tag_account_domain_1 = new domain_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_account_domain_1);
      }
      _jspx_th_tag_account_domain_1.setJspContext(_jspx_page_context);
      _jspx_th_tag_account_domain_1.setParent(_jspx_parent );
        _jspx_th_tag_account_domain_1.setConfig((WebConfiguration) PageContextImpl.evaluateExpression("${viewHelper.webConfiguration}", WebConfiguration.class, (PageContext)_jspx_page_context, null));
        _jspx_th_tag_account_domain_1.setDomainItems((String[]) PageContextImpl.evaluateExpression("${viewHelper.domainNames}", String[].class, (PageContext)_jspx_page_context, null));
        _jspx_th_tag_account_domain_1.setSize(new Integer(25));
      _jspx_th_tag_account_domain_1.setJspBody(new form_jspHelper( 3, _jspx_page_context, _jspx_th_tag_account_domain_1, null));
      _jspx_th_tag_account_domain_1.doTag();
      //  tag:input
      input_tag _jspx_th_tag_input_0 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_0);
      }
      _jspx_th_tag_input_0.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_0.setParent(_jspx_parent );
        _jspx_th_tag_input_0.setType("text");
        _jspx_th_tag_input_0.setName("username");
        _jspx_th_tag_input_0.setRequired(new Boolean(true));
        _jspx_th_tag_input_0.setSensitive(new Boolean(true));
        _jspx_th_tag_input_0.setLimit(new Integer(150));
        // The posted username is echoed back, so a redisplayed form keeps the entry. With no such
        // parameter, EL gives an empty string.
        _jspx_th_tag_input_0.setValue((String) PageContextImpl.evaluateExpression("${param.username}", String.class, (PageContext)_jspx_page_context, null));
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_7(_jspx_parent, _jspx_page_context))
        return;
      String _jspx_label_0 = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
        _jspx_th_tag_input_0.setLabel(_jspx_label_0);
      // Template fragment 4 lays out one table row from labelTag and inputTag. Fragments 5 to 8 do
      // the same for the email, login and password inputs.
      _jspx_th_tag_input_0.setTemplate(new form_jspHelper( 4, _jspx_page_context, _jspx_th_tag_input_0, null));
      _jspx_th_tag_input_0.doTag();
      //  tag:input
      input_tag _jspx_th_tag_input_1 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_1);
      }
      _jspx_th_tag_input_1.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_1.setParent(_jspx_parent );
        _jspx_th_tag_input_1.setType("text");
        _jspx_th_tag_input_1.setName("email");
        _jspx_th_tag_input_1.setRequired(new Boolean(true));
        _jspx_th_tag_input_1.setSensitive(new Boolean(true));
        _jspx_th_tag_input_1.setLimit(new Integer(150));
        // As with username, the posted email is echoed back and becomes empty when absent.
        _jspx_th_tag_input_1.setValue((String) PageContextImpl.evaluateExpression("${param.email}", String.class, (PageContext)_jspx_page_context, null));
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_8(_jspx_parent, _jspx_page_context))
        return;
      String _jspx_label_1 = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
        _jspx_th_tag_input_1.setLabel(_jspx_label_1);
      _jspx_th_tag_input_1.setTemplate(new form_jspHelper( 5, _jspx_page_context, _jspx_th_tag_input_1, null));
      _jspx_th_tag_input_1.doTag();
      //  c:if
      IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
      _jspx_th_c_if_1.setPageContext(_jspx_page_context);
      _jspx_th_c_if_1.setParent(new TagAdapter((SimpleTag) _jspx_parent));
      // The login field is offered only when viewHelper.useEmailAsLogin is false. This if handler
      // is borrowed straight from the pool inside the fragment and returned on both paths. A skip
      // throws, since invoke1 cannot pass a flag back to _jspService.
      _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${not viewHelper.useEmailAsLogin}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
      int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
      if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
        do {
          //  tag:input
          input_tag _jspx_th_tag_input_2 = new input_tag();
          if (_jspx_resourceInjector != null) {
            _jspx_resourceInjector.inject(_jspx_th_tag_input_2);
          }
          _jspx_th_tag_input_2.setJspContext(_jspx_page_context);
            // The login input's parent is the if tag, not the form, unlike the fields around it.
            _jspx_th_tag_input_2.setParent(_jspx_th_c_if_1);
            _jspx_th_tag_input_2.setType("text");
            _jspx_th_tag_input_2.setName("login");
            _jspx_th_tag_input_2.setValue((String) PageContextImpl.evaluateExpression("${param.login}", String.class, (PageContext)_jspx_page_context, null));
            _jspx_th_tag_input_2.setRequired(new Boolean(true));
            _jspx_th_tag_input_2.setSensitive(new Boolean(true));
            _jspx_th_tag_input_2.setLimit(new Integer(150));
          out = _jspx_page_context.pushBody();
          if (_jspx_meth_fmt_message_9(_jspx_th_c_if_1, _jspx_page_context))
            return;
          String _jspx_label_2 = ((BodyContent) out).getString();
          out = _jspx_page_context.popBody();
            _jspx_th_tag_input_2.setLabel(_jspx_label_2);
          _jspx_th_tag_input_2.setTemplate(new form_jspHelper( 6, _jspx_page_context, _jspx_th_tag_input_2, null));
          _jspx_th_tag_input_2.doTag();
          int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
        throw new SkipPageException();
      }
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      //  tag:input
      input_tag _jspx_th_tag_input_3 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_3);
      }
      _jspx_th_tag_input_3.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_3.setParent(_jspx_parent );
        // No value is passed to either password field, unlike the text fields, and both take a
        // limit of 50 instead of 150.
        _jspx_th_tag_input_3.setType("password");
        _jspx_th_tag_input_3.setName("password");
        _jspx_th_tag_input_3.setRequired(new Boolean(true));
        _jspx_th_tag_input_3.setLimit(new Integer(50));
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_10(_jspx_parent, _jspx_page_context))
        return;
      String _jspx_label_3 = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
        _jspx_th_tag_input_3.setLabel(_jspx_label_3);
      _jspx_th_tag_input_3.setTemplate(new form_jspHelper( 7, _jspx_page_context, _jspx_th_tag_input_3, null));
      _jspx_th_tag_input_3.doTag();
      //  tag:input
      input_tag _jspx_th_tag_input_4 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_4);
      }
      _jspx_th_tag_input_4.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_4.setParent(_jspx_parent );
        _jspx_th_tag_input_4.setType("password");
        _jspx_th_tag_input_4.setName("confirmpwd");
        _jspx_th_tag_input_4.setRequired(new Boolean(true));
        _jspx_th_tag_input_4.setLimit(new Integer(50));
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_11(_jspx_parent, _jspx_page_context))
        return;
      String _jspx_label_4 = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
        _jspx_th_tag_input_4.setLabel(_jspx_label_4);
      _jspx_th_tag_input_4.setTemplate(new form_jspHelper( 8, _jspx_page_context, _jspx_th_tag_input_4, null));
      _jspx_th_tag_input_4.doTag();
      //  c:if
      IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
      _jspx_th_c_if_2.setPageContext(_jspx_page_context);
      _jspx_th_c_if_2.setParent(new TagAdapter((SimpleTag) _jspx_parent));
      // Same expression as the CSS condition in the head, so the captcha style and the captcha row
      // appear together.
      _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${viewHelper.captchaRequired}", Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
      int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
      if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
        do {
          //  tag:input
          input_tag _jspx_th_tag_input_5 = new input_tag();
          if (_jspx_resourceInjector != null) {
            _jspx_resourceInjector.inject(_jspx_th_tag_input_5);
          }
          _jspx_th_tag_input_5.setJspContext(_jspx_page_context);
            _jspx_th_tag_input_5.setParent(_jspx_th_c_if_2);
            _jspx_th_tag_input_5.setType("text");
            _jspx_th_tag_input_5.setName("signupcaptcha");
            _jspx_th_tag_input_5.setRequired(new Boolean(true));
            _jspx_th_tag_input_5.setLimit(new Integer(15));
          out = _jspx_page_context.pushBody();
          if (_jspx_meth_fmt_message_12(_jspx_th_c_if_2, _jspx_page_context))
            return;
          String _jspx_label_5 = ((BodyContent) out).getString();
          out = _jspx_page_context.popBody();
            _jspx_th_tag_input_5.setLabel(_jspx_label_5);
          // Template 9 writes the captcha image row as well as the usual label and input row.
          _jspx_th_tag_input_5.setTemplate(new form_jspHelper( 9, _jspx_page_context, _jspx_th_tag_input_5, null));
          _jspx_th_tag_input_5.doTag();
          int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
        throw new SkipPageException();
      }
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      out.write("\n            </table>\n\n            <p>");
      //  tag:input
      input_tag _jspx_th_tag_input_6 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_6);
      }
      _jspx_th_tag_input_6.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_6.setParent(_jspx_parent );
        // The checkbox gets no template, so no row fragment lays it out, and its value is the
        // fixed string true. The end-of-page script looks for an element with id agreement.
        _jspx_th_tag_input_6.setType("checkbox");
        _jspx_th_tag_input_6.setName("agreement");
        _jspx_th_tag_input_6.setValue("true");
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_13(_jspx_parent, _jspx_page_context))
        return;
      String _jspx_label_6 = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
        _jspx_th_tag_input_6.setLabel(_jspx_label_6);
      _jspx_th_tag_input_6.doTag();
      // The terms link is written inside the same paragraph as the checkbox.
      if (_jspx_meth_tag_link_1(_jspx_parent, _jspx_page_context))
        return;
      out.write("</p>\n\n            <div id=\"signup-buttons\">\n                ");
      //  tag:input
      input_tag _jspx_th_tag_input_7 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_7);
      }
      _jspx_th_tag_input_7.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_7.setParent(_jspx_parent );
        _jspx_th_tag_input_7.setType("submit");
        _jspx_th_tag_input_7.setName("register");
        // The end-of-page script disables and enables the element with id submitbutton, so this id
        // and the script must change together.
        _jspx_th_tag_input_7.setDynamicAttribute(null, "id", new String("submitbutton"));
      out = _jspx_page_context.pushBody();
      if (_jspx_meth_fmt_message_15(_jspx_parent, _jspx_page_context))
        return;
      String _jspx_value_7 = ((BodyContent) out).getString();
      out = _jspx_page_context.popBody();
        _jspx_th_tag_input_7.setValue(_jspx_value_7);
      _jspx_th_tag_input_7.doTag();
      out.write("</div>\n        ");
    }

    /**
     * Fragment 2: the hidden-domain case, written before the table opens.
     */
    public void invoke2( JspWriter out )
      throws Throwable
    {
      if( _jspx_meth_c_if_1(_jspx_parent, _jspx_page_context) )
        return;
    }

    /**
     * Fragment 3: the visible domain row inside the table.
     */
    public void invoke3( JspWriter out )
      throws Throwable
    {
      if( _jspx_meth_c_if_2(_jspx_parent, _jspx_page_context) )
        return;
    }

    /**
     * Row template for username. It writes labelTag and inputTag as is between table cells.
     * invoke5 to invoke8 are identical and serve email, login, password and confirmation.
     */
    public void invoke4( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td><td>");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Row template for the email input.
     */
    public void invoke5( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td><td>");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Row template for the login input, used only when that row is shown.
     */
    public void invoke6( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td><td>");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Row template for the password input.
     */
    public void invoke7( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td><td>");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Row template for the password confirmation input.
     */
    public void invoke8( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td>");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td><td>");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Captcha template: first a row with the challenge image, whose query parameter c carries
     * viewHelper.challenge, plus a hidden signuptoken input holding the same value; then the usual
     * label and input row. Both values are read from the ViewHelper in request scope during the
     * same invocation.
     */
    public void invoke9( JspWriter out )
      throws Throwable
    {
      out.write("<tr><td></td><td><div id=\"captcha-img\"><img src=\"/captcha/api/image.jpg?c=");
      out.write((String) PageContextImpl.evaluateExpression("${viewHelper.challenge}", String.class, (PageContext)_jspx_page_context, null));
      out.write("\" alt=\"Visual verification\" />");
      //  tag:input
      input_tag _jspx_th_tag_input_8 = new input_tag();
      if (_jspx_resourceInjector != null) {
        _jspx_resourceInjector.inject(_jspx_th_tag_input_8);
      }
      _jspx_th_tag_input_8.setJspContext(_jspx_page_context);
      _jspx_th_tag_input_8.setParent(_jspx_parent );
        _jspx_th_tag_input_8.setType("hidden");
        _jspx_th_tag_input_8.setName("signuptoken");
        _jspx_th_tag_input_8.setValue((String) PageContextImpl.evaluateExpression("${viewHelper.challenge}", String.class, (PageContext)_jspx_page_context, null));
      _jspx_th_tag_input_8.doTag();
      out.write("</div></td></tr>\n                            <tr><td>");
      out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td><td>");
      out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</td></tr>");
    }

    /**
     * Fragment 10: the terms link text.
     */
    public boolean invoke10( JspWriter out )
      throws Throwable
    {
      if( _jspx_meth_fmt_message_14(_jspx_parent, _jspx_page_context) )
        return true;
      return false;
    }

    @Override
    public void invoke( Writer writer )
      throws JspException
    {
      // With a writer, output is redirected by pushing a body that wraps it, and the finally block
      // pops it, so the page's writer stack is restored even on error. With null, the fragment
      // writes to the current out, as JspFragment.invoke defines for null.
      JspWriter out = null;
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        // Example: the form tag's fragment was built with 1, so invoking it runs invoke1, while
        // the captcha input's template was built with 9. A discriminator with no case writes
        // nothing.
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
          default:
            break;
        }
      }
      catch( Throwable e ) {
        // A skip passes through untouched so it reaches _jspService, where it is swallowed. Any
        // other Throwable is wrapped in JspException, the only checked exception invoke may throw.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}
