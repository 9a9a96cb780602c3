/* Stand-in for the platform's collection of data objects: entry rows and query results. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
