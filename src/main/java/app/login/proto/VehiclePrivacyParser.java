/*
 * Package-private parser type for VehiclePrivacy, adding no members to AbstractParser.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class VehiclePrivacyParser extends AbstractParser<VehiclePrivacy> {
}
