/*
 * Plain holder for one dev_mount entry that StorageLocator parses from vold.fstab.
 */
package com.calmevel.android.swellpro.util.storage;

class MountPoint {

	public String label;

	public String mountPoint;

	public String partition;

	public String[] sysPaths;

	public MountPoint() {
	}

}
