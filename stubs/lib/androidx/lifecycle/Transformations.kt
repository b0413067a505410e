// Stand-in for androidx.lifecycle:lifecycle-livedata-ktx (its map extension), which the registry
// here does not serve: the same transform through lifecycle-livedata's Transformations.map.
@file:JvmName("LiveDataTransformations")

package androidx.lifecycle

/** A LiveData holding transform(value) of each value this one holds. */
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> = Transformations.map(this) { transform(it) }
