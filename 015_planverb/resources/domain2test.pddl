; A small made-up domain: a robot moves between places and looks for objects.
(define (domain dora-test)
  (:requirements :typing :fluents)
  (:types place object)
  (:predicates (at ?p - place)
               (connected ?a ?b - place)
               (seen ?o - object))
  (:functions (distance ?a ?b - place) - number)
  (:action move
    :parameters (?a ?b - place)
    :precondition (and (at ?a) (connected ?a ?b))
    :effect (and (not (at ?a)) (at ?b)))
  (:action look-for
    :parameters (?o - object ?p - place)
    :precondition (at ?p)
    :effect (seen ?o))
  (:action report
    :parameters (?o - object)
    :precondition (seen ?o)
    :effect (and)))
