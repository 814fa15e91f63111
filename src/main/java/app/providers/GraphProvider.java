/*
 * Returns one of two objects held by the module, chosen by id: 0 gives the graph, any other id the
 * local user repository. The module field is read on every call, and each value is passed to w7.a
 * before it is returned.
 */
package app.providers;

import D2.w7;

import binding.ActivityMainBinding;

import graph.Graph;

import repository.Repository;

// Hands out the instance that the module holds for this provider's id.
public final class GraphProvider implements K5.a_2 {
  public final int id;

  public final ActivityMainBinding module;

  public GraphProvider(ActivityMainBinding module, int id) {
    this.id = id;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        Graph result = (Graph) module.graph;
        w7.a(result);
        return result;
      }
      // Every id other than 0, negative ones included, takes this branch.
      default: {
        Repository result = (Repository) module.localUserRepository;
        w7.a(result);
        return result;
      }
    }
  }
}
