/*
 * Renders the HTML page with the form for creating an SSH key pair. The service method first
 * requires a request-scoped viewHelper. It then writes the head, with a localized title, two
 * stylesheets and a script that sends an unframed page to the site root, and after that runs a
 * response-result tag, a form tag posting to /accounts/GenerateSshKey, and an i18n script tag. The
 * form body and each table-row template are instances of one inner fragment class, whose
 * discriminator picks the invokeN method that writes. Message, URL and out handlers come from
 * pools that live between _jspInit and _jspDestroy, while the custom simple tags are created fresh
 * for each use.
 */
package org.apache.jsp.WEB_002dINF.jsp.account.admin.keymanager.ssh;

import com.elrorio.inet.mft.subsystems.authentication.keystore.web.ViewHelper;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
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
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.account.keymanager.filetype_tag;
import org.apache.jsp.tag.web.form_tag;
import org.apache.jsp.tag.web.input_tag;
import org.apache.jsp.tag.web.js.i18n_tag;
import org.apache.jsp.tag.web.label_tag;
import org.apache.jsp.tag.web.responseResult_tag;
import org.apache.jsp.tag.web.select_tag;
import org.apache.jsp.tag.web.style_tag;
import org.apache.taglibs.standard.functions.Functions;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.UrlTag;
import org.apache.taglibs.standard.tag.rt.fmt.MessageTag;

/**
 * Serves each request through _jspService and reports, via getDependants, the fragment and tag
 * files this page is built from.
 */
public final class generate_002dform_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Binds the EL function fn:join to Functions.join(String[], String); the zero-length array
     * only supplies the String[] class for the parameter list. Only the file-type items expression
     * in _jspx_meth_keystore_005ffiletype_005f0 uses this map.
     */
    private static ProtectedFunctionMapper _jspx_fnmap_0 = ProtectedFunctionMapper.getMapForFunction("fn:join",
            Functions.class, "join", new Class[] {Array.newInstance(String.class, 0).getClass(), String.class});

    /**
     * Supplies the PageContext for each request and takes it back in the finally block of
     * _jspService.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static Vector<String> _jspx_dependants;

    static {
        // The initial capacity matches the fifteen paths added below.
        _jspx_dependants = new Vector<String>(15);
        _jspx_dependants.add("/WEB-INF/jspf/meta.jspf");
        _jspx_dependants.add("/WEB-INF/jspf/favicon.jspf");
        _jspx_dependants.add("/WEB-INF/jspf/js-enable.jspf");
        _jspx_dependants.add("/WEB-INF/jspf/js-i18n.jspf");
        _jspx_dependants.add("/WEB-INF/tags/style.tag");
        _jspx_dependants.add("/WEB-INF/tags/url.tag");
        _jspx_dependants.add("/WEB-INF/tags/responseResult.tag");
        _jspx_dependants.add("/WEB-INF/tags/form.tag");
        _jspx_dependants.add("/WEB-INF/tags/tagDynamicAttributes.tag");
        _jspx_dependants.add("/WEB-INF/tags/csrf/token.tag");
        _jspx_dependants.add("/WEB-INF/tags/input.tag");
        _jspx_dependants.add("/WEB-INF/tags/label.tag");
        _jspx_dependants.add("/WEB-INF/tags/select.tag");
        _jspx_dependants.add("/WEB-INF/tags/account/keymanager/filetype.tag");
        _jspx_dependants.add("/WEB-INF/tags/js/i18n.tag");
    }

    /**
     * Pool shared by all seven fmt:message helpers; each helper takes a handler with get and hands
     * it back with reuse on both the skip and the normal path, so a handler is never left checked
     * out.
     */
    private TagHandlerPool _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey;
    /**
     * Pool for the single c:url handler used by the frame-check script.
     */
    private TagHandlerPool _005fjspx_005ftagPool_005fc_005furl_0026_005fvalue_005fnobody;
    /**
     * Pool for the c:out handler that renders the default file-type selection.
     */
    private TagHandlerPool _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_0026_005fdefault_005fnobody;

    /**
     * Set from an application attribute at the start of every request and read by every helper and
     * fragment; when the attribute is absent it is null and each new simple tag is used without
     * injection.
     */
    private ResourceInjector _jspx_resourceInjector;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * The pools must exist before the first request, because the helper methods call get on them
     * without any null check.
     */
    public void _jspInit() {
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _005fjspx_005ftagPool_005fc_005furl_0026_005fvalue_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_0026_005fdefault_005fnobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Returns pooled handlers when the page is taken out of service; no helper may use the pools
     * after this.
     */
    public void _jspDestroy() {
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.release();
        _005fjspx_005ftagPool_005fc_005furl_0026_005fvalue_005fnobody.release();
        _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_0026_005fdefault_005fnobody.release();
    }

    /**
     * Builds the whole page in order: page context and writer, the viewHelper check, the head,
     * then the three body tags. A helper returning true means a tag asked to skip the rest of the
     * page, and the method then returns at once.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        PageContext pageContext = null;
        ServletContext application = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // The charset is set before the writer is obtained, because a response encoding set
            // after getWriter has no effect on that writer.
            response.setContentType("text/html;charset=UTF-8");
            // No error page URL, a session is required, an 8192-character buffer and autoflush.
            // The buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // The injector is looked up under a fixed application attribute name; a missing
            // attribute gives null, and the tag-creation code checks for that.
            _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");
            responseResult_tag _jspx_th_tag_responseResult_005f0 = null;
            form_tag _jspx_th_tag_form_005f0 = null;
            i18n_tag _jspx_th_tag_i18n_005f0 = null;

            // the page relies on a view helper placed in request scope
            ViewHelper viewHelper = (ViewHelper) _jspx_page_context.getAttribute("viewHelper", PageContext.REQUEST_SCOPE);
            // Without the bean nothing is rendered: the InstantiationException is caught below,
            // the still-unflushed buffer is cleared, and the exception goes to
            // handlePageException.
            if (viewHelper == null){
                throw new InstantiationException("bean viewHelper not found within scope");
            }
            // Static head markup taken from the meta and favicon fragments.
            out.write("\r\n\r\n<!DOCTYPE html><html>\r\n<head>\r\n    ");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
            out.write("<link rel=\"icon\" href=\"/img/icon_32.png\" sizes=\"32x32\" /><link rel=\"shortcut icon\" href=\"/img/favicon.ico\" type=\"image/x-icon\"/>");
            out.write("\r\n    <title>");
            // Each head helper returns true only when its classic tag's doEndTag returned
            // SKIP_PAGE; the early return still runs the finally block, so the page context is
            // released.
            if (_jspx_meth_fmt_005fmessage_005f0(_jspx_page_context))
                return;
            out.write("</title>\r\n    ");
            if (_jspx_meth_tag_style_005f0(_jspx_page_context))
                return;
            if (_jspx_meth_tag_style_005f1(_jspx_page_context))
                return;
            // The script compares the top window with itself, so it redirects only when the page
            // is not inside a frame; the target is the root URL that c:url writes between the
            // quotes.
            out.write("\r\n    <script type=\"text/javascript\">if (top == self) { top.location.href = '");
            if (_jspx_meth_c_005furl_005f0(_jspx_page_context))
                return;
            out.write("'; }</script>\r\n</head>\r\n<body>\r\n\r\n");
            out.write("\r\n<noscript><div class=\"js-enable\">");
            // The localized warning appears only inside noscript, so browsers with scripting
            // enabled do not show it.
            if (_jspx_meth_fmt_005fmessage_005f1(_jspx_page_context))
                return;
            out.write("</div></noscript>");
            // The response-result tag receives requestScope.responseResult; when no such attribute
            // was set, the EL result is null and the tag receives null.
            _jspx_th_tag_responseResult_005f0 = new responseResult_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_responseResult_005f0);
            _jspx_th_tag_responseResult_005f0.setJspContext(_jspx_page_context);
            _jspx_th_tag_responseResult_005f0.setResult((ResponseResult) PageContextImpl.evaluateExpression("${requestScope.responseResult}", ResponseResult.class, _jspx_page_context, null));
            _jspx_th_tag_responseResult_005f0.doTag();
            _jspx_th_tag_form_005f0 = new form_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_form_005f0);
            _jspx_th_tag_form_005f0.setJspContext(_jspx_page_context);
            // The form submits to /accounts/GenerateSshKey, and its body is fragment 0, which
            // invoke0 renders when the form tag invokes its body.
            _jspx_th_tag_form_005f0.setUrl("/accounts/GenerateSshKey");
            _jspx_th_tag_form_005f0.setJspBody(new GenerateFormJspHelper( 0, _jspx_page_context, _jspx_th_tag_form_005f0, null));
            _jspx_th_tag_form_005f0.doTag();
            _jspx_th_tag_i18n_005f0 = new i18n_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_i18n_005f0);
            _jspx_th_tag_i18n_005f0.setJspContext(_jspx_page_context);
            // flush is passed as true to the i18n script tag at the end of the body.
            _jspx_th_tag_i18n_005f0.setFlush(new Boolean(true));
            _jspx_th_tag_i18n_005f0.doTag();
            out.write("\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // SkipPageException ends the page with no error handling; any other throwable first
            // discards buffered output so a half-written page is not mixed with the error output.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // If getPageContext itself failed, the page context is still null and no further
                // handling happens here.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on normal completion, on early return and after an exception, so every page
            // context obtained is handed back.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Writes the localized title text for key KeyManager.title.generateKeyPair directly into the
     * title element.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f0 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_005fmessage_005f0.setParent(null);
        _jspx_th_fmt_005fmessage_005f0.setKey("KeyManager.title.generateKeyPair");
        // The start-tag result is not used because this message tag has no body; only doEndTag
        // decides whether the page continues.
        int _jspx_eval_fmt_005fmessage_005f0 = _jspx_th_fmt_005fmessage_005f0.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f0);
            return true;
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f0);
        return false;
    }

    /**
     * Links /css/base.css. A simple tag cannot return SKIP_PAGE; it throws SkipPageException,
     * which reaches the catch in _jspService, so this helper always returns false.
     */
    private boolean _jspx_meth_tag_style_005f0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  tag:style
        style_tag _jspx_th_tag_style_005f0 = new style_tag();
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_style_005f0);
        _jspx_th_tag_style_005f0.setJspContext(_jspx_page_context);
        _jspx_th_tag_style_005f0.setUrl("/css/base.css");
        _jspx_th_tag_style_005f0.doTag();
        return false;
    }

    /**
     * Links /css/account.css after base.css, so rules in the account sheet come later in the
     * cascade.
     */
    private boolean _jspx_meth_tag_style_005f1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  tag:style
        style_tag _jspx_th_tag_style_005f1 = new style_tag();
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_style_005f1);
        _jspx_th_tag_style_005f1.setJspContext(_jspx_page_context);
        _jspx_th_tag_style_005f1.setUrl("/css/account.css");
        _jspx_th_tag_style_005f1.doTag();
        return false;
    }

    /**
     * c:url with value "/" writes the context-relative root, so with a context path of /app the
     * script target becomes /app/.
     */
    private boolean _jspx_meth_c_005furl_005f0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:url
        UrlTag _jspx_th_c_005furl_005f0 = (UrlTag) _005fjspx_005ftagPool_005fc_005furl_0026_005fvalue_005fnobody.get(UrlTag.class);
        _jspx_th_c_005furl_005f0.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f0.setParent(null);
        _jspx_th_c_005furl_005f0.setValue("/");
        int _jspx_eval_c_005furl_005f0 = _jspx_th_c_005furl_005f0.doStartTag();
        if (_jspx_th_c_005furl_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005fc_005furl_0026_005fvalue_005fnobody.reuse(_jspx_th_c_005furl_005f0);
            return true;
        }
        _005fjspx_005ftagPool_005fc_005furl_0026_005fvalue_005fnobody.reuse(_jspx_th_c_005furl_005f0);
        return false;
    }

    /**
     * Writes the js.enable message shown when scripting is off.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f1 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f1.setPageContext(_jspx_page_context);
        _jspx_th_fmt_005fmessage_005f1.setParent(null);
        _jspx_th_fmt_005fmessage_005f1.setKey("js.enable");
        int _jspx_eval_fmt_005fmessage_005f1 = _jspx_th_fmt_005fmessage_005f1.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f1);
            return true;
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f1);
        return false;
    }

    /**
     * Writes the key-type label text. Because this runs inside a fragment, a SKIP_PAGE result is
     * thrown as SkipPageException rather than returned, so it unwinds through the fragment's
     * invoke and the enclosing tags up to _jspService.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f2(JspTag _jspx_th_tag_select_005f1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f2 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f2.setPageContext(_jspx_page_context);
        // A classic tag needs a Tag parent, so the simple-tag parent is wrapped in TagAdapter.
        _jspx_th_fmt_005fmessage_005f2.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_select_005f1));
        _jspx_th_fmt_005fmessage_005f2.setKey("KeyManager.label.keyType");
        int _jspx_eval_fmt_005fmessage_005f2 = _jspx_th_fmt_005fmessage_005f2.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f2);
            throw new SkipPageException();
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f2);
        return false;
    }

    /**
     * Writes the key-length label text; skip handling is the same as for the key-type label.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f3(JspTag _jspx_th_tag_select_005f2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f3 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f3.setPageContext(_jspx_page_context);
        _jspx_th_fmt_005fmessage_005f3.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_select_005f2));
        _jspx_th_fmt_005fmessage_005f3.setKey("KeyManager.label.keyLength");
        int _jspx_eval_fmt_005fmessage_005f3 = _jspx_th_fmt_005fmessage_005f3.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f3);
            throw new SkipPageException();
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f3);
        return false;
    }

    /**
     * Renders the file-type label with required set to true; its body is fragment 3, whose invoke3
     * writes the localized label text.
     */
    private boolean _jspx_meth_tag_label_005f0(JspTag _jspx_th_tag_select_005f3, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  tag:label
        label_tag _jspx_th_tag_label_005f0 = new label_tag();
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_label_005f0);
        _jspx_th_tag_label_005f0.setJspContext(_jspx_page_context);
        _jspx_th_tag_label_005f0.setParent(_jspx_th_tag_select_005f3);
        _jspx_th_tag_label_005f0.setRequired(new Boolean(true));
        _jspx_th_tag_label_005f0.setJspBody(new GenerateFormJspHelper( 3, _jspx_page_context, _jspx_th_tag_label_005f0, null));
        _jspx_th_tag_label_005f0.doTag();
        return false;
    }

    /**
     * Writes the file-type label text as the body of the label tag; a skip is thrown as
     * SkipPageException.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f4(JspTag _jspx_th_tag_label_005f0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f4 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f4.setPageContext(_jspx_page_context);
        _jspx_th_fmt_005fmessage_005f4.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_label_005f0));
        _jspx_th_fmt_005fmessage_005f4.setKey("KeyManager.label.fileType");
        int _jspx_eval_fmt_005fmessage_005f4 = _jspx_th_fmt_005fmessage_005f4.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f4);
            throw new SkipPageException();
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f4);
        return false;
    }

    /**
     * Renders the file-type choice named filetype. Its items are the formats joined with commas,
     * so a list of A and B becomes "A,B". Its selected value is whatever c:out writes, captured as
     * a string.
     */
    private boolean _jspx_meth_keystore_005ffiletype_005f0(JspTag _jspx_th_tag_label_005f0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  keystore:filetype
        filetype_tag _jspx_th_keystore_005ffiletype_005f0 = new filetype_tag();
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_keystore_005ffiletype_005f0);
        _jspx_th_keystore_005ffiletype_005f0.setJspContext(_jspx_page_context);
        _jspx_th_keystore_005ffiletype_005f0.setParent(_jspx_th_tag_label_005f0);
        _jspx_th_keystore_005ffiletype_005f0.setName("filetype");
        _jspx_th_keystore_005ffiletype_005f0.setItems((String) PageContextImpl.evaluateExpression("${fn:join(viewHelper.generateKeyFileFormats, ',')}", String.class, _jspx_page_context, _jspx_fnmap_0));
        // the selected value is the output of c:out, captured in a body buffer
        BodyContent _jspx_th_keystore_005ffiletype_005f0_body = _jspx_page_context.pushBody();
        // The c:out output must go to the pushed body between pushBody and getString; if the
        // helper reported a skip, this method returns true with that body still pushed.
        if (_jspx_meth_c_005fout_005f0(_jspx_th_tag_label_005f0, _jspx_page_context))
            return true;
        // Example: with no filetype request parameter, c:out writes its default, so the selected
        // value is "PEM".
        String _jspx_th_keystore_005ffiletype_005f0_selected = _jspx_th_keystore_005ffiletype_005f0_body.getString();
        // Restores the writer that was current before pushBody, so later output reaches the page
        // again.
        _jspx_page_context.popBody();
        _jspx_th_keystore_005ffiletype_005f0.setSelected(_jspx_th_keystore_005ffiletype_005f0_selected);
        _jspx_th_keystore_005ffiletype_005f0.doTag();
        return false;
    }

    /**
     * Writes param.filetype, or "PEM" when that value is null, that is, when the parameter is
     * absent. A parameter sent empty is not null, so it yields an empty selection rather than the
     * default. c:out escapes XML characters by default, so a&b would come out as a&amp;b.
     */
    private boolean _jspx_meth_c_005fout_005f0(JspTag _jspx_th_param_005f0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_005fout_005f0 = (OutTag) _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_0026_005fdefault_005fnobody.get(OutTag.class);
        _jspx_th_c_005fout_005f0.setPageContext(_jspx_page_context);
        _jspx_th_c_005fout_005f0.setParent(new TagAdapter((SimpleTag) _jspx_th_param_005f0));
        // A missing request parameter evaluates to null here, which is the case that triggers the
        // default.
        _jspx_th_c_005fout_005f0.setValue(PageContextImpl.evaluateExpression("${param.filetype}", Object.class, _jspx_page_context, null));
        _jspx_th_c_005fout_005f0.setDefault("PEM");
        int _jspx_eval_c_005fout_005f0 = _jspx_th_c_005fout_005f0.doStartTag();
        if (_jspx_th_c_005fout_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_0026_005fdefault_005fnobody.reuse(_jspx_th_c_005fout_005f0);
            throw new SkipPageException();
        }
        _005fjspx_005ftagPool_005fc_005fout_0026_005fvalue_0026_005fdefault_005fnobody.reuse(_jspx_th_c_005fout_005f0);
        return false;
    }

    /**
     * Writes the label text for the file password input; a skip is thrown as SkipPageException.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f5(JspTag _jspx_th_tag_input_005f1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f5 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f5.setPageContext(_jspx_page_context);
        _jspx_th_fmt_005fmessage_005f5.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_input_005f1));
        _jspx_th_fmt_005fmessage_005f5.setKey("KeyManager.label.filePassword");
        int _jspx_eval_fmt_005fmessage_005f5 = _jspx_th_fmt_005fmessage_005f5.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f5);
            throw new SkipPageException();
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f5);
        return false;
    }

    /**
     * Writes the label text for the confirmation password input; a skip is thrown as
     * SkipPageException.
     */
    private boolean _jspx_meth_fmt_005fmessage_005f6(JspTag _jspx_th_tag_input_005f2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  fmt:message
        MessageTag _jspx_th_fmt_005fmessage_005f6 = (MessageTag) _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.get(MessageTag.class);
        _jspx_th_fmt_005fmessage_005f6.setPageContext(_jspx_page_context);
        _jspx_th_fmt_005fmessage_005f6.setParent(new TagAdapter((SimpleTag) _jspx_th_tag_input_005f2));
        _jspx_th_fmt_005fmessage_005f6.setKey("KeyManager.label.confirmPassword");
        int _jspx_eval_fmt_005fmessage_005f6 = _jspx_th_fmt_005fmessage_005f6.doStartTag();
        if (_jspx_th_fmt_005fmessage_005f6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
            _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f6);
            throw new SkipPageException();
        }
        _005fjspx_005ftagPool_005ffmt_005fmessage_0026_005fkey.reuse(_jspx_th_fmt_005fmessage_005f6);
        return false;
    }

    /**
     * One class serves as six different fragments. The discriminator passed to the constructor (0
     * to 5) selects which invokeN method the invoke call runs, and the parent tag is kept for the
     * tags each fragment creates.
     */
    private class GenerateFormJspHelper extends JspFragmentHelper
    {
        private JspTag _jspx_parent;
        private int[] _jspx_push_body_count;

        /**
         * The superclass keeps the discriminator and context, and this class also keeps the parent
         * tag; every fragment in this page is created with a null push-body count.
         */
        public GenerateFormJspHelper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
            super( discriminator, jspContext, _jspx_parent );
            this._jspx_parent = _jspx_parent;
            this._jspx_push_body_count = _jspx_push_body_count;
        }
        /**
         * Form body: two hidden fields, then a layout table with the key-type and key-length
         * selects, the file-type row, and the password and confirmation inputs. Each select and
         * input receives its label as pre-rendered text plus a row template fragment.
         */
        public void invoke0( JspWriter out )
                throws Throwable {
            //  tag:input
            input_tag _jspx_th_tag_input_005f0 = new input_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_input_005f0);
            _jspx_th_tag_input_005f0.setJspContext(_jspx_page_context);
            _jspx_th_tag_input_005f0.setParent(_jspx_parent);
            _jspx_th_tag_input_005f0.setType("hidden");
            _jspx_th_tag_input_005f0.setName("c");
            // The hidden field c carries viewHelper.formChallenge back with the submission.
            _jspx_th_tag_input_005f0.setValue((String) PageContextImpl.evaluateExpression("${viewHelper.formChallenge}", String.class, _jspx_page_context, null));
            _jspx_th_tag_input_005f0.doTag();
            //  tag:input
            input_tag _jspx_th_tag_input_005f1 = new input_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_input_005f1);
            _jspx_th_tag_input_005f1.setJspContext(_jspx_page_context);
            _jspx_th_tag_input_005f1.setParent(_jspx_parent);
            _jspx_th_tag_input_005f1.setType("hidden");
            // The hidden field generatesshkey is always sent with the value "true".
            _jspx_th_tag_input_005f1.setName("generatesshkey");
            _jspx_th_tag_input_005f1.setValue("true");
            _jspx_th_tag_input_005f1.doTag();
            out.write("\r\n\r\n    <table class=\"layout\">\r\n        ");
            select_tag _jspx_th_tag_select_005f1 = new select_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_select_005f1);
            _jspx_th_tag_select_005f1.setJspContext(_jspx_page_context);
            _jspx_th_tag_select_005f1.setParent(_jspx_parent);
            _jspx_th_tag_select_005f1.setName("keytype");
            // The options for the key-type select come from viewHelper.publicKeyTypes.
            _jspx_th_tag_select_005f1.setItems(PageContextImpl.evaluateExpression("${viewHelper.publicKeyTypes}", Object.class, _jspx_page_context, null));
            // The selected options come from the keytype and length request parameters, so a
            // redisplayed form keeps the previous choice. With no parameter the value is null.
            _jspx_th_tag_select_005f1.setSelected(PageContextImpl.evaluateExpression("${param.keytype}", Object.class, _jspx_page_context, null));
            _jspx_th_tag_select_005f1.setRequired(new Boolean(true));
            // each label is rendered into a body buffer and passed to its tag as text
            BodyContent _jspx_th_tag_select_005f1_label = _jspx_page_context.pushBody();
            // The message has to be written while the new body is on top of the stack; reading it
            // with getString and then popping keeps the label text out of the page itself.
            if (_jspx_meth_fmt_005fmessage_005f2(_jspx_parent, _jspx_page_context))
                return;
            String _jspx_temp7 = _jspx_th_tag_select_005f1_label.getString();
            _jspx_page_context.popBody();
            _jspx_th_tag_select_005f1.setLabel(_jspx_temp7);
            // Row template 1 writes a table row from the EL variables labelTag and selectTag as
            // they are visible when the select tag invokes the template.
            _jspx_th_tag_select_005f1.setTemplate(new GenerateFormJspHelper( 1, _jspx_page_context, _jspx_th_tag_select_005f1, null));
            _jspx_th_tag_select_005f1.doTag();
            select_tag _jspx_th_tag_select_005f2 = new select_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_select_005f2);
            _jspx_th_tag_select_005f2.setJspContext(_jspx_page_context);
            _jspx_th_tag_select_005f2.setParent(_jspx_parent);
            _jspx_th_tag_select_005f2.setName("length");
            // The options for the length select come from viewHelper.publicKeyLengths, and its
            // preselected value comes from param.length.
            _jspx_th_tag_select_005f2.setItems(PageContextImpl.evaluateExpression("${viewHelper.publicKeyLengths}", Object.class, _jspx_page_context, null));
            _jspx_th_tag_select_005f2.setSelected(PageContextImpl.evaluateExpression("${param.length}", Object.class, _jspx_page_context, null));
            _jspx_th_tag_select_005f2.setRequired(new Boolean(true));
            BodyContent _jspx_th_tag_select_005f2_label = _jspx_page_context.pushBody();
            if (_jspx_meth_fmt_005fmessage_005f3(_jspx_parent, _jspx_page_context))
                return;
            String _jspx_temp9 = _jspx_th_tag_select_005f2_label.getString();
            // out is set to the writer that popBody restores, and the out.write calls that follow
            // use it.
            out = _jspx_page_context.popBody();
            _jspx_th_tag_select_005f2.setLabel(_jspx_temp9);
            _jspx_th_tag_select_005f2.setTemplate(new GenerateFormJspHelper( 2, _jspx_page_context, _jspx_th_tag_select_005f2, null));
            _jspx_th_tag_select_005f2.doTag();
            // Opens the file-type row, which is written directly rather than through a row
            // template.
            out.write("\r\n\r\n        <tr>\r\n            <td class=\"nw\">");
            // Returns as soon as a nested helper reports a skip, so nothing more of the form body
            // is written.
            if (_jspx_meth_tag_label_005f0(_jspx_parent, _jspx_page_context))
                return;
            out.write("</td>\r\n            <td>");
            if (_jspx_meth_keystore_005ffiletype_005f0(_jspx_parent, _jspx_page_context))
                return;
            out.write("\r\n            </td>\r\n        </tr>\r\n\r\n        ");
            //  tag:input
            input_tag _jspx_th_tag_input_005f2 = new input_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_input_005f2);
            _jspx_th_tag_input_005f2.setJspContext(_jspx_page_context);
            _jspx_th_tag_input_005f2.setParent(_jspx_parent);
            // Password input filepwd with limit 50; its label is rendered into a body buffer in
            // the same way as the select labels.
            _jspx_th_tag_input_005f2.setType("password");
            _jspx_th_tag_input_005f2.setName("filepwd");
            _jspx_th_tag_input_005f2.setLimit(new Integer(50));
            BodyContent _jspx_th_tag_input_005f2_label = _jspx_page_context.pushBody();
            if (_jspx_meth_fmt_005fmessage_005f5(_jspx_parent, _jspx_page_context))
                return;
            String _jspx_temp11 = _jspx_th_tag_input_005f2_label.getString();
            _jspx_page_context.popBody();
            _jspx_th_tag_input_005f2.setLabel(_jspx_temp11);
            // Template 4 lays out the password row from labelTag and inputTag.
            _jspx_th_tag_input_005f2.setTemplate(new GenerateFormJspHelper( 4, _jspx_page_context, _jspx_th_tag_input_005f2, null));
            _jspx_th_tag_input_005f2.doTag();
            //  tag:input
            input_tag _jspx_th_tag_input_005f3 = new input_tag();
            if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_tag_input_005f3);
            _jspx_th_tag_input_005f3.setJspContext(_jspx_page_context);
            _jspx_th_tag_input_005f3.setParent(_jspx_parent);
            // The confirmation field confirmpwd has the same type and limit as filepwd, so both
            // password rows match.
            _jspx_th_tag_input_005f3.setType("password");
            _jspx_th_tag_input_005f3.setName("confirmpwd");
            _jspx_th_tag_input_005f3.setLimit(new Integer(50));
            BodyContent _jspx_th_tag_input_005f3_label = _jspx_page_context.pushBody();
            if (_jspx_meth_fmt_005fmessage_005f6(_jspx_parent, _jspx_page_context))
                return;
            String _jspx_temp13 = _jspx_th_tag_input_005f3_label.getString();
            out = _jspx_page_context.popBody();
            _jspx_th_tag_input_005f3.setLabel(_jspx_temp13);
            // Template 5 lays out the confirmation row in the same way as template 4.
            _jspx_th_tag_input_005f3.setTemplate(new GenerateFormJspHelper( 5, _jspx_page_context, _jspx_th_tag_input_005f3, null));
            _jspx_th_tag_input_005f3.doTag();
            // Closes the layout table after all the rows, still inside the form body.
            out.write("\r\n    </table>\r\n");
        }
        /**
         * Row template for the key-type select: the label cell gets the nw class, and the select
         * cell follows it.
         */
        public void invoke1( JspWriter out )
                throws Throwable {
            out.write("<tr><td class=\"nw\">");
            out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
            out.write("</td><td>");
            out.write((String) PageContextImpl.evaluateExpression("${selectTag}", String.class, _jspx_page_context, null));
            out.write("</td></tr>");
        }
        /**
         * Same row layout as invoke1, used for the length select.
         */
        public void invoke2( JspWriter out )
                throws Throwable {
            out.write("<tr><td class=\"nw\">");
            out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
            out.write("</td><td>");
            out.write((String) PageContextImpl.evaluateExpression("${selectTag}", String.class, _jspx_page_context, null));
            out.write("</td></tr>");
        }
        /**
         * Body of the file-type label: writes only the localized text. It returns true only when
         * the message helper does, and invoke does not look at the result.
         */
        public boolean invoke3( JspWriter out )
                throws Throwable {
            if (_jspx_meth_fmt_005fmessage_005f4(_jspx_parent, _jspx_page_context))
                return true;
            return false;
        }
        /**
         * Row template for the password input: label cell with class nw, then the input markup
         * from inputTag.
         */
        public void invoke4( JspWriter out )
                throws Throwable {
            out.write("<tr><td class=\"nw\">");
            out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
            out.write("</td><td>");
            out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
            out.write("</td></tr>");
        }
        /**
         * Same row layout as invoke4, used for the confirmation input.
         */
        public void invoke5( JspWriter out )
                throws Throwable {
            out.write("<tr><td class=\"nw\">");
            out.write((String) PageContextImpl.evaluateExpression("${labelTag}", String.class, _jspx_page_context, null));
            out.write("</td><td>");
            out.write((String) PageContextImpl.evaluateExpression("${inputTag}", String.class, _jspx_page_context, null));
            out.write("</td></tr>");
        }
        /**
         * With a non-null writer, output is redirected there through pushBody and the body is
         * popped in finally, even on error. With null, the fragment writes to the current out of
         * its context.
         */
        public void invoke( Writer writer)
                throws JspException {
            JspWriter out = null;
            if ( writer != null ) {
                out = this.getJspContext().pushBody(writer);
            } else {
                out = this.getJspContext().getOut();
            }
            try {
                switch( discriminator ) {
                    case 0 :
                        invoke0(out);
                        break;
                    case 1 :
                        invoke1(out);
                        break;
                    case 2 :
                        invoke2(out);
                        break;
                    case 3 :
                        invoke3(out);
                        break;
                    case 4 :
                        invoke4(out);
                        break;
                    case 5 :
                        invoke5(out);
                        break;
                    // An unknown discriminator writes nothing.
                    default :
                        break;
                }
            }
            catch( Throwable e ) {
                // SkipPageException is rethrown unchanged so the page stops without error
                // handling; every other throwable is wrapped in a JspException to fit the declared
                // signature.
                if (e instanceof SkipPageException)
                    throw (SkipPageException) e;
                throw new JspException( e );
            }
            finally {
                if( writer != null ) {
                    this.getJspContext().popBody();
                }
            }
        }
    }
}
