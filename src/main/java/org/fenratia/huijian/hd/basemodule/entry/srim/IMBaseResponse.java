/*
 * Describes one server reply: an ErrorBean, an Etag string, a HeaderBean of header lists, a
 * request id, a server version and a numeric status code. The nested ErrorBean and HeaderBean are
 * static, so each can be built on its own and attached through a setter. Nothing is checked or
 * derived here, so a caller decides success from StatusCode and Error itself.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.util.List;

public class IMBaseResponse {

    /**
     * Holds the nested ErrorBean, and the field name Error does not refer to java.lang.Error. It
     * is null until setError runs.
     */
    private ErrorBean Error;
    private String Etag;
    private HeaderBean Header;
    private String RequestId;
    private String ServerVersion;
    /**
     * Because this is a primitive int, it reads 0 when never set instead of null.
     */
    private int StatusCode;

    public ErrorBean getError() {
        return Error;
    }

    public String getEtag() {
        return Etag;
    }

    public HeaderBean getHeader() {
        return Header;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getServerVersion() {
        return ServerVersion;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setError(ErrorBean error) {
        Error = error;
    }

    public void setEtag(String etag) {
        Etag = etag;
    }

    public void setHeader(HeaderBean header) {
        Header = header;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setServerVersion(String serverVersion) {
        ServerVersion = serverVersion;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Holds error details with their own status_code and request_id, stored apart from the outer
     * StatusCode and RequestId, and nothing keeps each pair equal.
     */
    public static class ErrorBean {
        private String detailed_error;
        private String id;
        private String message;
        private String request_id;
        private int status_code;

        public String getDetailed_error() {
            return detailed_error;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getRequest_id() {
            return request_id;
        }

        public int getStatus_code() {
            return status_code;
        }

        public void setDetailed_error(String detailed_error) {
            this.detailed_error = detailed_error;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }
    }

    /**
     * Each header is a list of strings, so a header with several values keeps all of them. A
     * header that is never set leaves its list null.
     */
    public static class HeaderBean {
        private List<String> Connection;
        private List<String> ContentLength;
        private List<String> ContentType;
        /**
         * Shares its simple name with java.util.Date, but the file imports only java.util.List, so
         * no clash arises here.
         */
        private List<String> Date;
        private List<String> Server;
        private List<String> Vary;
        private List<String> XRequestId;
        private List<String> XVersionId;

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<String> getConnection() {
            return Connection;
        }

        public List<String> getContentLength() {
            return ContentLength;
        }

        public List<String> getContentType() {
            return ContentType;
        }

        public List<String> getDate() {
            return Date;
        }

        public List<String> getServer() {
            return Server;
        }

        public List<String> getVary() {
            return Vary;
        }

        public List<String> getXRequestId() {
            return XRequestId;
        }

        public List<String> getXVersionId() {
            return XVersionId;
        }

        public void setConnection(List<String> connection) {
            Connection = connection;
        }

        public void setContentLength(List<String> contentLength) {
            ContentLength = contentLength;
        }

        public void setContentType(List<String> contentType) {
            ContentType = contentType;
        }

        public void setDate(List<String> date) {
            Date = date;
        }

        public void setServer(List<String> server) {
            Server = server;
        }

        public void setVary(List<String> vary) {
            Vary = vary;
        }

        /**
         * The parameter has the same name as the field, so this assignment needs this, unlike the
         * first six setters.
         */
        public void setXRequestId(List<String> XRequestId) {
            this.XRequestId = XRequestId;
        }

        public void setXVersionId(List<String> XVersionId) {
            this.XVersionId = XVersionId;
        }
    }
}
