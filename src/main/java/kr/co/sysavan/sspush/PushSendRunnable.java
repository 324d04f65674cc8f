/*
 * Wraps a registrar so that its request can be posted to a handler and started later.
 */
package kr.co.sysavan.sspush;

/**
 * Posted by sendRegistration with a 100 ms delay; starts the registrar's request off the main
 * thread.
 */
final class PushSendRunnable implements Runnable
{
final PushRegistrar registrar;

PushSendRunnable(PushRegistrar registrar)
{
	this.registrar = registrar;
}

public void run()
{
	registrar.execute();
}
}
