/*
 * An empty class that declares no fields or methods.
 */
package org.britevel.core.MAVLink;

public class MavlinkBase {
}
