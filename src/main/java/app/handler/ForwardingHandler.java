/*
 * Passes each text straight to the attached Connection's connect, with no delay or throttling.
 */
package app.handler;

public class ForwardingHandler extends BaseHandler {

    @Override
    public void send(String text) {
        getContext().connect(text);
    }
}
