/*
 * Package-private parser type for Alert, adding no members to AbstractParser.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class AlertParser extends AbstractParser<Alert> {
}
