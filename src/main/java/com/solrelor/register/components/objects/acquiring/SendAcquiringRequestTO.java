/*
 * Holds a recipient email, a template name and an AcquiringRequestData payload for an acquiring
 * request message, assembled through the Builder. The Builder applies no defaults, so
 * TEMPLATE_NAME and SUPPORT_EMAIL take effect only if a caller passes them to template and email.
 */
package com.solrelor.register.components.objects.acquiring;

public class SendAcquiringRequestTO {

    public static final String TEMPLATE_NAME = "send_acquiring_request";
    public static final String SUPPORT_EMAIL = "support@vendor.example";

    protected String email,template;
    protected AcquiringRequestData params;

    private SendAcquiringRequestTO(Builder builder) {
        this.email = builder.email;
        this.template = builder.template;
        this.params = builder.params;
    }


    public static final class Builder {
        private String email;
        private String template;
        private AcquiringRequestData params;

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder template(String val) {
            template = val;
            return this;
        }

        public Builder params(AcquiringRequestData val) {
            params = val;
            return this;
        }

        public SendAcquiringRequestTO build() {
            return new SendAcquiringRequestTO(this);
        }
    }
}
