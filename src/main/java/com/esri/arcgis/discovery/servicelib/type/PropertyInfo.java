package com.esri.arcgis.discovery.servicelib.type;

// An object property of a service type; TypeInfo only stores and hands back instances.
public class PropertyInfo
{
}
