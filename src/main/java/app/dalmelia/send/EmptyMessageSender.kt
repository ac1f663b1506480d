/*
 * Implements ServiceMarker with an empty body, adding no members or behaviour.
 */
package app.dalmelia.send

import app.service.api2.ServiceMarker

class EmptyMessageSender : ServiceMarker
