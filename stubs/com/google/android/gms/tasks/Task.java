// Stand-in for Play services' Task: the project only passes it around, so it has no members.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
