// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Named only as the type of a service field that nothing reads. */
public class GeofenceManager {
}
